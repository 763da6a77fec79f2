/*
 * Frees the future through the rust_buffer free function, matching the rust_buffer poll and
 * complete variants.
 */
package com.dorrotra.crypto

internal object UpdateKeyingMaterialFree : (Long) -> Unit {
    override fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
}
