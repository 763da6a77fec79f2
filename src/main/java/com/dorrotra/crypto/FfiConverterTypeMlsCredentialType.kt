/*
 * Serializes MlsCredentialType to and from a ByteBuffer as one 4-byte integer, and read rejects
 * integers that match no variant by throwing RuntimeException.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeMlsCredentialType : FfiConverterRustBuffer<MlsCredentialType> {
    // Variants are encoded as 1-based ordinals
    override fun read(buf: ByteBuffer): MlsCredentialType {
        return try {
            // A stored 1 gives index 0, the first declared variant, while 0 gives index -1 and is
            // rethrown below.
            MlsCredentialType.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: MlsCredentialType) = 4UL

    override fun write(value: MlsCredentialType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
