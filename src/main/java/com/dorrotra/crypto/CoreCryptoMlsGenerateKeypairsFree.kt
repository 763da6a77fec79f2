/*
 * Frees the native future behind this handle; the handle is dead afterwards.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsGenerateKeypairsFree:  (Long) -> Unit {
    override fun invoke(`future`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(`future`)
}
