/*
 * Maps MlsGroupInfoEncryptionType to a single Int in a ByteBuffer and back, using a fixed 4-byte
 * size for every variant.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeMlsGroupInfoEncryptionType : FfiConverterRustBuffer<MlsGroupInfoEncryptionType> {
    // Variants are encoded as 1-based ordinals
    override fun read(buf: ByteBuffer): MlsGroupInfoEncryptionType {
        return try {
            // Any integer outside one through the number of variants makes the index fall outside
            // the values array, which is turned into a RuntimeException.
            MlsGroupInfoEncryptionType.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    /**
     * Matches the single putInt in write.
     */
    override fun allocationSize(value: MlsGroupInfoEncryptionType) = 4UL

    override fun write(value: MlsGroupInfoEncryptionType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
