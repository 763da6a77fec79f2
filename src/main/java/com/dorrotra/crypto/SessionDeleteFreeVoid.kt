/*
 * Frees the native void future handle once it has been completed.
 */
package com.dorrotra.crypto

internal object SessionDeleteFreeVoid : (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future)
}
