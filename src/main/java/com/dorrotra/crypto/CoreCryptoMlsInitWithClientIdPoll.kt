/*
 * Polls the no-value native future; the callback receives the continuation handle once progress is
 * possible.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsInitWithClientIdPoll:  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(`future`, `callback`, `continuation`)
}
