/*
 * Asks the native RustBuffer future to make progress; the native side later invokes continuation,
 * handing back data.
 */
package com.dorrotra.crypto

internal object CoreCryptoAddClientsToConversationPoll: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, continuation: UniffiRustFutureContinuationCallback, data: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, continuation, data)
    }
}
