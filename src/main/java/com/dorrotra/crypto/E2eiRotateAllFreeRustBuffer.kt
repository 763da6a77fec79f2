/*
 * Hands a future handle to the native RustBuffer free call.
 */
package com.dorrotra.crypto

internal object E2eiRotateAllFreeRustBuffer : (Long) -> Unit {
    override operator fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
}
