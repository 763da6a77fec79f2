package com.dorrotra.crypto

import com.sun.jna.Callback
import com.sun.jna.Structure
import kotlinx.coroutines.Job

internal interface UniffiForeignFutureFree : Callback {
    fun callback(`handle`: Long)
}

/**
 * A future this side started for the native library: its handle and the function that frees it.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFuture(
    @JvmField internal var `handle`: Long = 0.toLong(),
    @JvmField internal var `free`: UniffiForeignFutureFree? = null,
) : Structure() {
    /**
     * Copies both fields from other, then write() pushes them into native memory so the native
     * side sees the update.
     */
    internal fun uniffiSetValue(other: UniffiForeignFuture) {
        `handle` = other.`handle`
        `free` = other.`free`
        write()
    }
}

/**
 * The result of a foreign future that gives a Boolean (as a byte), with its call status.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructI8(
    @JvmField internal var `returnValue`: Byte = 0.toByte(),
    @JvmField internal var `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        `returnValue`: Byte = 0.toByte(),
        `callStatus`: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ): UniffiForeignFutureStructI8(`returnValue`, `callStatus`), Structure.ByValue
}

internal interface UniffiForeignFutureCompleteI8 : Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructI8.UniffiByValue)
}

/**
 * Running jobs, keyed by the handles given to the native side as foreign futures.
 */
internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()

internal object uniffiForeignFutureFreeImpl: UniffiForeignFutureFree {
    override fun callback(handle: Long) {
        // remove throws if the handle was already freed or never inserted, so each handle may be
        // freed only once.
        val job = uniffiForeignFutureHandleMap.remove(handle)
        // A finished job needs no cancel. A job still running is cancelled once its handle is
        // freed.
        if (!job.isCompleted) {
            job.cancel()
        }
    }
}
