/*
 * Prefixes an optional ClientId with a tag byte: 0 for null, or 1 followed by its
 * FfiConverterTypeClientId encoding.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeClientId: FfiConverterRustBuffer<ClientId?> {
    override fun read(buf: ByteBuffer): ClientId? {
        // Any nonzero tag is read as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeClientId.read(buf)
    }

    /**
     * null takes 1 byte; a present value takes 1 more than its plain encoding.
     */
    override fun allocationSize(value: ClientId?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeClientId.allocationSize(value)
        }
    }

    override fun write(value: ClientId?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeClientId.write(value, buf)
        }
    }
}
