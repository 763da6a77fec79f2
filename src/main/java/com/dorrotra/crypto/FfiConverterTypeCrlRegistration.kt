/*
 * Serializes CrlRegistration as its dirty flag followed by its optional expiration. read, write
 * and allocationSize keep that same order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeCrlRegistration: FfiConverterRustBuffer<CrlRegistration> {
    override fun read(buf: ByteBuffer): CrlRegistration {
        return CrlRegistration(
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * The total is the Boolean's size plus the size of the optional ULong, as reported by their
     * own converters.
     */
    override fun allocationSize(value: CrlRegistration) = (
            FfiConverterBoolean.allocationSize(value.dirty) +
            FfiConverterOptionalULong.allocationSize(value.expiration)
    )

    /**
     * The order here mirrors read: the flag first, then the expiration.
     */
    override fun write(value: CrlRegistration, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.dirty, buf)
        FfiConverterOptionalULong.write(value.expiration, buf)
    }
}
