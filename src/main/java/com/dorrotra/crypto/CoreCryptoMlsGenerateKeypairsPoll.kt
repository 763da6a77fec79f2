/*
 * Polls the native future, which calls back with the continuation handle once it can make
 * progress.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsGenerateKeypairsPoll:  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(`future`, `callback`, `continuation`)
}
