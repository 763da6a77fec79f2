/*
 * Passes a future handle, a continuation callback and a continuation value to the native void poll
 * call, returning nothing.
 */
package com.dorrotra.crypto

internal object E2eiRegisterAcmeCaPollVoid : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override operator fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(
            future,
            callback,
            continuation
        )
}
