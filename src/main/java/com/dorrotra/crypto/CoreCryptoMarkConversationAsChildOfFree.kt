/*
 * Releases the native no-result future behind this handle.
 */
package com.dorrotra.crypto

internal object CoreCryptoMarkConversationAsChildOfFree:  (Long) -> Unit {
    override fun invoke(`future`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(`future`)
}
