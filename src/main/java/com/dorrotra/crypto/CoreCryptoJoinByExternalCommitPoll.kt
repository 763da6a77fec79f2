/*
 * Polls the RustBuffer future; the native side invokes callback with continuation when it should
 * be polled again.
 */
package com.dorrotra.crypto

internal object CoreCryptoJoinByExternalCommitPoll:  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(`future`, `callback`, `continuation`)
}
