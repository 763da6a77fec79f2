/*
 * Completes a Rust future by its handle and returns the resulting RustBuffer, with errors written
 * into status.
 */
package com.dorrotra.crypto

internal object UpdateKeyingMaterialComplete : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, status)
}
