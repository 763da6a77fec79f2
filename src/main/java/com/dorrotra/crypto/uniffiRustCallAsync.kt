/*
 * Bridges native futures into Kotlin coroutines. Each poll suspends on a continuation stored in
 * uniffiContinuationHandleMap, and the handle of that continuation is passed to the native poll.
 * The native side later calls uniffiRustFutureContinuationCallbackImpl with that handle, which
 * removes the entry and resumes the coroutine with the poll result. uniffiRustCallAsync repeats
 * this until the result is the ready code, then completes, lifts and frees the future.
 */
package com.dorrotra.crypto

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Any other poll result means the future is not ready, so the loop polls again.
 */
internal const val UNIFFI_RUST_FUTURE_POLL_READY = 0.toByte()

internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

internal object uniffiRustFutureContinuationCallbackImpl: UniffiRustFutureContinuationCallback {
    override fun callback(data: Long, pollResult: Byte) {
        // Removing the entry before resuming means the map does not keep a continuation that has
        // already been woken.
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}

/**
 * Awaits a native future: polls it until it is ready, completes it (throwing through errorHandler
 * when it failed), lifts its value, and frees the handle in every case.
 */
internal suspend fun <T, F, E: Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
): T {
    try {
        do {
            // The handle returned by insert is what the callback later receives as data.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(
                    rustFuture,
                    uniffiRustFutureContinuationCallbackImpl,
                    uniffiContinuationHandleMap.insert(continuation),
                )
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)

        return liftFunc(
            uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) },
        )
    } finally {
        // The finally block runs on success, on a thrown error and on cancellation, so the future
        // is freed on every path out of this function.
        freeFunc(rustFuture)
    }
}
