/*
 * Frees the RustBuffer-returning native future behind the handle; do not reuse it.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewAuthzResponseFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
    }
}
