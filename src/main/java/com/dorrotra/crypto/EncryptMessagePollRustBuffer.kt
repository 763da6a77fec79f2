/*
 * Passes a future handle, a continuation callback and a continuation value to the native
 * RustBuffer poll call.
 */
package com.dorrotra.crypto

internal object EncryptMessagePollRustBuffer : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(
            future,
            callback,
            continuation
        )
}
