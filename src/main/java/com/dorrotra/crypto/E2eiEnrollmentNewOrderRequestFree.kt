/*
 * Frees the RustBuffer-returning native future; do not reuse the handle.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewOrderRequestFree : (Long) -> Unit {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future)
    }
}
