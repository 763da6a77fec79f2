/*
 * Polls the i8-returning native future, passing the callback and continuation handle that the
 * native side uses to signal it can make progress.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionExistsPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit  {
    override fun invoke(
        future: Long,
        callback: UniffiRustFutureContinuationCallback,
        continuation: Long,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(
        future,
        callback,
        continuation,
    )
}
