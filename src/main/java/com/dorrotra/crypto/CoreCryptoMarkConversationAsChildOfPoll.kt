/*
 * Advances the no-result future; callback receives continuation when polling should resume.
 */
package com.dorrotra.crypto

internal object CoreCryptoMarkConversationAsChildOfPoll:  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(`future`, `callback`, `continuation`)
}
