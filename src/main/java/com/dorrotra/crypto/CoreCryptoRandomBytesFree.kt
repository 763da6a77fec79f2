/*
 * Frees the RustBuffer-returning native future behind the handle, which is invalid afterwards.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoRandomBytesFree : (Long) -> Unit  {
    override fun invoke(
        future: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(
        future,
    )
}
