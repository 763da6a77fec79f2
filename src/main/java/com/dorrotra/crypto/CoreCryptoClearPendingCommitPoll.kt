/*
 * Drives the native no-result future; the native side calls continuation with data when polling
 * should resume.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingCommitPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, data: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, continuation, data)
    }
}
