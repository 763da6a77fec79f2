/*
 * Passes CoreCryptoCallbacks across the boundary as handles. lower stores the object in handleMap
 * and sends the returned handle as a Pointer. lift wraps an incoming Pointer in
 * CoreCryptoCallbacksImpl.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer
import java.nio.ByteBuffer

internal object FfiConverterTypeCoreCryptoCallbacks: FfiConverter<CoreCryptoCallbacks, Pointer> {
    /**
     * Holds the Kotlin callback objects that lowered handles refer to. Each lower, including the
     * one inside each write, inserts a new entry.
     */
    internal val handleMap = UniffiHandleMap<CoreCryptoCallbacks>()

    override fun lower(value: CoreCryptoCallbacks): Pointer {
        return Pointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): CoreCryptoCallbacks {
        return CoreCryptoCallbacksImpl(value)
    }

    override fun read(buf: ByteBuffer): CoreCryptoCallbacks {
        // Pointers are read as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: CoreCryptoCallbacks) = 8UL

    override fun write(value: CoreCryptoCallbacks, buf: ByteBuffer) {
        // Pointers are written as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
