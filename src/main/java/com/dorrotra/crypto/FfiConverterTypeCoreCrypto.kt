/*
 * Passes CoreCrypto objects across the boundary as native pointers. lower takes a cloned pointer
 * from the object, and lift wraps a pointer in a new CoreCrypto.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeCoreCrypto: FfiConverter<CoreCrypto, Pointer> {

    override fun lower(value: CoreCrypto): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): CoreCrypto {
        return CoreCrypto(value)
    }

    override fun read(buf: ByteBuffer): CoreCrypto {
        // Pointers are read as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Matches the 8-byte Long that write stores and read loads for the pointer.
     */
    override fun allocationSize(value: CoreCrypto) = 8UL

    override fun write(value: CoreCrypto, buf: ByteBuffer) {
        // Pointers are written as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
