/*
 * Carries a nullable CommitBundle through the buffer as a one-byte tag, followed, when the tag is
 * set, by the bytes FfiConverterTypeCommitBundle produces; read, allocationSize and write keep
 * that layout in step.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeCommitBundle: FfiConverterRustBuffer<CommitBundle?> {
    override fun read(buf: ByteBuffer): CommitBundle? {
        // Only a zero tag yields null; any non-zero byte is taken as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeCommitBundle.read(buf)
    }

    override fun allocationSize(value: CommitBundle?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeCommitBundle.allocationSize(value)
        }
    }

    override fun write(value: CommitBundle?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeCommitBundle.write(value, buf)
        }
    }
}
