/*
 * Adds null support to the MlsWirePolicy encoding by putting a presence byte first, 0 meaning null
 * and 1 meaning a value follows in FfiConverterTypeMlsWirePolicy's format.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeMlsWirePolicy: FfiConverterRustBuffer<MlsWirePolicy?> {
    override fun read(buf: ByteBuffer): MlsWirePolicy? {
        // The tag is consumed in both cases, so the buffer moves past it even when null is
        // returned.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMlsWirePolicy.read(buf)
    }

    override fun allocationSize(value: MlsWirePolicy?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMlsWirePolicy.allocationSize(value)
        }
    }

    override fun write(value: MlsWirePolicy?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMlsWirePolicy.write(value, buf)
        }
    }
}
