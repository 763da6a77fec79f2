/*
 * Completes the RustBuffer-returning native future and returns the buffer; the
 * UniffiRustCallStatus argument collects any error.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewOidcChallengeRequestComplete : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation)
    }
}
