/*
 * Completes the RustBuffer-returning native future, returning the buffer that the Lift step
 * decodes into bytes; errors go to cFfiStatus.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoRandomBytesComplete : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue  {
    override fun invoke(
        future: Long,
        cFfiStatus: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(
        future,
        cFfiStatus,
    )
}
