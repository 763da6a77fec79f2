/*
 * Completes the no-value native future; the UniffiRustCallStatus argument receives any error.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewDpopChallengeResponseComplete : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation)
    }
}
