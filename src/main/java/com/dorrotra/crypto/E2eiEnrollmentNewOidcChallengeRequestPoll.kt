/*
 * Polls the RustBuffer-returning native future with the callback and continuation handle it uses
 * to signal progress is possible.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewOidcChallengeRequestPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
