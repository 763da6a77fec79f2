/*
 * Frees the handle of the no-value native future; it must not be used afterwards.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionSaveFree : (Long) -> Unit  {
    override fun invoke(
        future: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(
        future,
    )
}
