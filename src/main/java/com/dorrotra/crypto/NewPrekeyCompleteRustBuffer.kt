/*
 * Finishes a native future and returns its RustBuffer result, writing any error into the call
 * status passed in.
 */
package com.dorrotra.crypto

internal object NewPrekeyCompleteRustBuffer : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(
        future: Long,
        continuation: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation)
}
