/*
 * Passes a future handle and call status to the native buffer completion call and returns the
 * RustBuffer by value.
 */
package com.dorrotra.crypto

internal object ProteusEncryptCompleteRustBuffer : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(
        future: Long,
        continuation: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation)
}
