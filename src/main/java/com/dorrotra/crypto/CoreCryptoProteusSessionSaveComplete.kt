/*
 * Completes the no-value native future for this operation; it returns nothing and records any
 * failure in cFfiStatus.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionSaveComplete : (Long, UniffiRustCallStatus) -> Unit  {
    override fun invoke(
        future: Long,
        cFfiStatus: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(
        future,
        cFfiStatus,
    )
}
