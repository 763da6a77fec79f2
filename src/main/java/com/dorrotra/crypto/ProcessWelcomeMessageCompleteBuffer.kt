/*
 * Completes the native future, filling the passed call status and returning the raw buffer that
 * the lift step converts.
 */
package com.dorrotra.crypto

internal object ProcessWelcomeMessageCompleteBuffer: (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation)
    }
}
