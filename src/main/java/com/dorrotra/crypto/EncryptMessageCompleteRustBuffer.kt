/*
 * Sends a future handle and call status to the native RustBuffer completion call, returning that
 * buffer by value.
 */
package com.dorrotra.crypto

internal object EncryptMessageCompleteRustBuffer : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(
            future,
            continuation
        )
}
