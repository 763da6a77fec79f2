/*
 * Hands a future handle to the native RustBuffer free call, returning nothing.
 */
package com.dorrotra.crypto

internal object E2eiRegisterIntermediateCaFreeRustBuffer : (Long) -> Unit {
    override operator fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
}
