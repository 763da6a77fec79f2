/*
 * Reads and writes MlsWirePolicy as one 4-byte integer in a ByteBuffer, and read fails with
 * RuntimeException when the integer names no variant.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeMlsWirePolicy : FfiConverterRustBuffer<MlsWirePolicy> {
    // Variants are encoded as 1-based ordinals
    override fun read(buf: ByteBuffer): MlsWirePolicy {
        return try {
            MlsWirePolicy.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    /**
     * Constant because every variant is written by exactly one putInt.
     */
    override fun allocationSize(value: MlsWirePolicy) = 4UL

    override fun write(value: MlsWirePolicy, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
