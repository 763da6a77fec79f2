/*
 * Frees the native RustBuffer future handle after its result has been taken.
 */
package com.dorrotra.crypto

internal object FingerprintRemoteFreeRustBuffer : (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
}
