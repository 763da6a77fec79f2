/*
 * Completes the native future and returns its RustBuffer, which CoreCryptoJoinByExternalCommitLift
 * decodes.
 */
package com.dorrotra.crypto

internal object CoreCryptoJoinByExternalCommitComplete:  (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(`future`: Long, uniffiRustCallStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(`future`, uniffiRustCallStatus)
}
