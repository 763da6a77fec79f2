/*
 * Polls the RustBuffer future; the native side calls callback with continuation when it is ready
 * for another poll.
 */
package com.dorrotra.crypto

internal object CoreCryptoMergePendingGroupFromExternalCommitPoll:  (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(`future`: Long, `callback`: UniffiRustFutureContinuationCallback, `continuation`: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(`future`, `callback`, `continuation`)
}
