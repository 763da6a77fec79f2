/*
 * Passes a future handle, a continuation callback and a continuation value unchanged to the native
 * buffer poll call, which returns nothing.
 */
package com.dorrotra.crypto

internal object ProteusFingerprintLocalPollRustBuffer : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
}
