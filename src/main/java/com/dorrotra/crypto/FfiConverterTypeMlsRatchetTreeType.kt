/*
 * Converts MlsRatchetTreeType to and from one 4-byte Int in a ByteBuffer, and write and read are
 * inverse shifts of the variant's position by one.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeMlsRatchetTreeType : FfiConverterRustBuffer<MlsRatchetTreeType> {
    // Variants are encoded as 1-based ordinals
    override fun read(buf: ByteBuffer): MlsRatchetTreeType {
        return try {
            // Reordering the enum's declared variants changes which integer each one reads and
            // writes as.
            MlsRatchetTreeType.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: MlsRatchetTreeType) = 4UL

    override fun write(value: MlsRatchetTreeType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
