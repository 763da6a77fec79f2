/*
 * Frees the no-value native future behind the handle, which is invalid afterwards.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewDpopChallengeResponseFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future)
    }
}
