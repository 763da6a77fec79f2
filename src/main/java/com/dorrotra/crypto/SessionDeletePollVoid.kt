/*
 * Polls the native void future and hands over the callback and continuation handle, so the native
 * side can signal readiness.
 */
package com.dorrotra.crypto

internal object SessionDeletePollVoid : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation)
}
