/*
 * Passes a future handle and call status to the native void completion call, so no value comes
 * back.
 */
package com.dorrotra.crypto

internal object E2eiRegisterAcmeCaCompleteVoid : (Long, UniffiRustCallStatus) -> Unit {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(
            future,
            continuation
        )
}
