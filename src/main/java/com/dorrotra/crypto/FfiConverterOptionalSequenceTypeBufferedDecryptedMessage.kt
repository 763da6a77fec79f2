/*
 * Adds a presence byte in front of a list of BufferedDecryptedMessage so the list may be null:
 * write emits 0 alone for null or 1 then the list, allocationSize counts that extra byte, and read
 * checks it before decoding.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypeBufferedDecryptedMessage: FfiConverterRustBuffer<List<BufferedDecryptedMessage>?> {
    override fun read(buf: ByteBuffer): List<BufferedDecryptedMessage>? {
        // Nonzero flags, not just 1, decode the list.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeBufferedDecryptedMessage.read(buf)
    }

    override fun allocationSize(value: List<BufferedDecryptedMessage>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeBufferedDecryptedMessage.allocationSize(value)
        }
    }

    override fun write(value: List<BufferedDecryptedMessage>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeBufferedDecryptedMessage.write(value, buf)
        }
    }
}
