/*
 * Completes the native future and returns the RustBuffer that holds the optional message list.
 */
package com.dorrotra.crypto

internal object CoreCryptoMergePendingGroupFromExternalCommitComplete:  (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(`future`: Long, uniffiRustCallStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(`future`, uniffiRustCallStatus)
}
