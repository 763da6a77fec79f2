/*
 * Polls the native RustBuffer future and hands over the callback and continuation handle, so the
 * native side can signal when to poll again or complete.
 */
package com.dorrotra.crypto

internal object LastResortPrekeyPollRustBuffer : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
