/*
 * Encodes an E2eiDumpedPkiEnv that may be null: write puts 0 for null, or 1 followed by the
 * value's own encoding, and read undoes this by checking the tag before it delegates.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeE2eiDumpedPkiEnv: FfiConverterRustBuffer<E2eiDumpedPkiEnv?> {
    override fun read(buf: ByteBuffer): E2eiDumpedPkiEnv? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeE2eiDumpedPkiEnv.read(buf)
    }

    override fun allocationSize(value: E2eiDumpedPkiEnv?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte on top of whatever FfiConverterTypeE2eiDumpedPkiEnv reports for the
            // value.
            return 1UL + FfiConverterTypeE2eiDumpedPkiEnv.allocationSize(value)
        }
    }

    override fun write(value: E2eiDumpedPkiEnv?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeE2eiDumpedPkiEnv.write(value, buf)
        }
    }
}
