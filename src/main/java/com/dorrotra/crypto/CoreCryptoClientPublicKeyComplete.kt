/*
 * Completes the native future and hands back its RustBuffer result, with failures reported through
 * uniffiOutStatus.
 */
package com.dorrotra.crypto

internal object CoreCryptoClientPublicKeyComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(future: Long, uniffiOutStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, uniffiOutStatus)
    }
}
