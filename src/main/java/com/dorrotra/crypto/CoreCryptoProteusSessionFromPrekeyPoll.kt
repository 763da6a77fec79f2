/*
 * Polls the no-value native future, giving it the callback and continuation handle with which the
 * native side reports it can make progress.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionFromPrekeyPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit  {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(
        future,
        callback,
        continuation,
    )
}
