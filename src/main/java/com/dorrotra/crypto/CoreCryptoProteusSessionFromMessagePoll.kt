/*
 * Polls the RustBuffer-returning native future, handing over the callback and continuation handle
 * the native side uses to signal it can make progress.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionFromMessagePoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit  {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(
        future,
        callback,
        continuation,
    )
}
