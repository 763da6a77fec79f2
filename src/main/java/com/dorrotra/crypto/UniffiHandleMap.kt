package com.dorrotra.crypto

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps Kotlin objects that the native side refers to by a Long handle. Handles start at 1, so no
 * handle reads as a null pointer.
 */
internal class UniffiHandleMap<T: Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long {
        // incrementAndGet yields 1 on the first call, and later handles never repeat unless the
        // Long counter wraps.
        val handle = counter.incrementAndGet()
        map.put(handle, obj)
        return handle
    }

    fun get(handle: Long): T {
        // An unknown or already removed handle throws instead of returning null.
        return map.get(handle) ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    fun remove(handle: Long): T {
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
    }
}
