/*
 * Polls the no-result native future; continuation is invoked with data when it is ready for
 * another poll.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingGroupFromExternalCommitPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, data: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, continuation, data)
    }
}
