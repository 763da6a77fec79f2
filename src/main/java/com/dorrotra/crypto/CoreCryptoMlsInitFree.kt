/*
 * Frees the handle of a no-value native future; do not reuse it.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsInitFree:  (Long) -> Unit {
    override fun invoke(`future`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(`future`)
}
