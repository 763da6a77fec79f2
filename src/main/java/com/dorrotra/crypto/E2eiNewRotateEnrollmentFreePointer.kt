/*
 * Passes a future handle to the native pointer free call.
 */
package com.dorrotra.crypto

internal object E2eiNewRotateEnrollmentFreePointer : (Long) -> Unit {
    override operator fun invoke(future: Long) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future)
}
