/*
 * Hands a buffer future's handle to the native buffer free call.
 */
package com.dorrotra.crypto

internal object ProteusFingerprintFreeRustBuffer : (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
}
