/*
 * Maps CiphersuiteName to a 4-byte Int that holds its ordinal plus one, so the first constant is
 * sent as 1.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeCiphersuiteName: FfiConverterRustBuffer<CiphersuiteName> {
    override fun read(buf: ByteBuffer) = try {
        // A read value of 0, or one past the last constant, falls outside values() and is rethrown
        // as a RuntimeException.
        CiphersuiteName.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CiphersuiteName) = 4UL

    override fun write(value: CiphersuiteName, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
