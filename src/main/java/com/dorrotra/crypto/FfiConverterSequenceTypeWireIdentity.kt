/*
 * Encodes a list of WireIdentity values as a four-byte element count followed by each element in
 * turn, written or read by FfiConverterTypeWireIdentity.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeWireIdentity: FfiConverterRustBuffer<List<WireIdentity>> {
    override fun read(buf: ByteBuffer): List<WireIdentity> {
        val len = buf.getInt()
        // A negative count read from the buffer makes the List constructor throw
        // IllegalArgumentException.
        return List<WireIdentity>(len) {
            FfiConverterTypeWireIdentity.read(buf)
        }
    }

    override fun allocationSize(value: List<WireIdentity>): ULong {
        val sizeForLength = 4UL
        // An empty list needs only the 4 length bytes.
        val sizeForItems = value.map { FfiConverterTypeWireIdentity.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<WireIdentity>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeWireIdentity.write(it, buf)
        }
    }
}
