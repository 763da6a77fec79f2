/*
 * Passes E2eiEnrollment objects across the boundary as native pointers, either directly through
 * lower and lift or as a fixed 8-byte long inside a buffer.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeE2eiEnrollment : FfiConverter<E2eiEnrollment, Pointer> {
    override fun lower(value: E2eiEnrollment): Pointer = value.uniffiClonePointer()

    /**
     * Wraps the given pointer in a new E2eiEnrollment on every call. read goes through here after
     * turning the long back into a Pointer.
     */
    override fun lift(value: Pointer): E2eiEnrollment = E2eiEnrollment(value)

    override fun read(buf: ByteBuffer): E2eiEnrollment {
        // Pointers are always encoded as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: E2eiEnrollment) = 8UL

    override fun write(value: E2eiEnrollment, buf: ByteBuffer) {
        // Pointers are always encoded as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
