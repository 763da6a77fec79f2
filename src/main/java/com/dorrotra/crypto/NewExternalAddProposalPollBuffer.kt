/*
 * Polls the native future; Rust calls the callback with the continuation handle when the result
 * may be ready.
 */
package com.dorrotra.crypto

internal object NewExternalAddProposalPollBuffer: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, continuation: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    }
}
