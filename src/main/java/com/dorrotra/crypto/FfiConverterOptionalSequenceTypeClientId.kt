/*
 * Serializes an optional list of client IDs by writing a 1 flag byte then the list via
 * FfiConverterSequenceTypeClientId, or a lone 0 for null; read consumes the flag first.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypeClientId: FfiConverterRustBuffer<List<ByteArray>?> {
    override fun read(buf: ByteBuffer): List<ByteArray>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeClientId.read(buf)
    }

    override fun allocationSize(value: List<ByteArray>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A present list, even an empty one, adds 1 byte to the sequence size.
            return 1UL + FfiConverterSequenceTypeClientId.allocationSize(value)
        }
    }

    override fun write(value: List<ByteArray>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeClientId.write(value, buf)
        }
    }
}
