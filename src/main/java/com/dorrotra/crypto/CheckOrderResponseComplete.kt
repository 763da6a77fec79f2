/*
 * Finishes a native rust-buffer future: it passes the future handle and the call-status object
 * through UniffiLib and returns the raw RustBuffer.
 */
package com.dorrotra.crypto

internal object CheckOrderResponseComplete : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(
        `future`: Long,
        `continuation`: UniffiRustCallStatus
    ): RustBuffer.ByValue {
        // Call the rust code
        return UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(`future`,
            `continuation`,
        )
    }
}
