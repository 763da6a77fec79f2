package com.dorrotra.crypto

/**
 * Called by the native side when a polled future can make progress; data is the handle of the
 * waiting continuation.
 */
internal interface UniffiRustFutureContinuationCallback : com.sun.jna.Callback {
    /**
     * A pollResult other than UNIFFI_RUST_FUTURE_POLL_READY sends the awaiting loop to poll again.
     */
    fun callback(`data`: Long, `pollResult`: Byte)
}
