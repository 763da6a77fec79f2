/*
 * Releases the native RustBuffer future once its buffer has been read.
 */
package com.dorrotra.crypto

internal object CoreCryptoMergePendingGroupFromExternalCommitFree:  (Long) -> Unit {
    override fun invoke(`future`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(`future`)
}
