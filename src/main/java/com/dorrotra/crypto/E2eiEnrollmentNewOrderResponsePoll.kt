/*
 * Polls the RustBuffer-returning native future, handing it the callback and continuation handle
 * used to signal progress is possible.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewOrderResponsePoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
