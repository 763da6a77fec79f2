/*
 * Polls the void Rust future with this handle, passing the continuation callback and Long token
 * through to the native side.
 */
package com.dorrotra.crypto

internal object UnloadPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation)
}
