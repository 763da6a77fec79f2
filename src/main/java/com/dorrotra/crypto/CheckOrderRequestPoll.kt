/*
 * Polls a native rust-buffer future by passing the future handle, continuation callback and
 * continuationData unchanged to UniffiLib; it returns no value of its own.
 */
package com.dorrotra.crypto

internal object CheckOrderRequestPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    override fun invoke(
        `future`: Long,
        `continuation`: UniffiRustFutureContinuationCallback,
        `continuationData`: Long,
    ) {
        // Call the rust code
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(
            `future`,
            `continuation`,
            `continuationData`,
        )
        // no return value
    }
}
