/*
 * Releases the void Rust future for this handle through the native void free call.
 */
package com.dorrotra.crypto

internal object WipeFree : (Long) -> Unit {
    override fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future)
}
