/*
 * Releases the native RustBuffer future once its buffer has been taken.
 */
package com.dorrotra.crypto

internal object CoreCryptoClientKeypackagesFree: Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
    }
}
