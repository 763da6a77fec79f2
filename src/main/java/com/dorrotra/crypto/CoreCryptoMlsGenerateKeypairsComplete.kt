/*
 * Takes a finished native future's result as a RustBuffer, reporting any error through the call
 * status.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsGenerateKeypairsComplete:  (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(`future`: Long, uniffiRustCallStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(`future`, uniffiRustCallStatus)
}
