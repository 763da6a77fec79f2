/*
 * Releases the native buffer-returning future after its result is read.
 */
package com.dorrotra.crypto

internal object NewExternalAddProposalFreeBuffer: (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
    }
}
