/*
 * Completes an i8-returning native future, returning its raw byte for the Lift step; errors go to
 * cFfiStatus.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionExistsComplete : (Long, UniffiRustCallStatus) -> Byte  {
    override fun invoke(
        future: Long,
        cFfiStatus: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(
        future,
        cFfiStatus,
    )
}
