/*
 * Releases the native RustBuffer future behind this handle after completion.
 */
package com.dorrotra.crypto

internal object CoreCryptoJoinByExternalCommitFree:  (Long) -> Unit {
    override fun invoke(`future`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(`future`)
}
