/*
 * Releases the native void future identified by the given handle.
 */
package com.dorrotra.crypto

internal object MlsInitWithClientIdFreeVoidFuture: (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future)
    }
}
