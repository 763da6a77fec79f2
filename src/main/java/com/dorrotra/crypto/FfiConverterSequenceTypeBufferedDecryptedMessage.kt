/*
 * Encodes a list of BufferedDecryptedMessage values as a four-byte count followed by each message
 * in order; every element goes through FfiConverterTypeBufferedDecryptedMessage, so that converter
 * alone sets the layout of one message.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeBufferedDecryptedMessage: FfiConverterRustBuffer<List<BufferedDecryptedMessage>> {
    override fun read(buf: ByteBuffer): List<BufferedDecryptedMessage> {
        val len = buf.getInt()
        return List<BufferedDecryptedMessage>(len) {
            FfiConverterTypeBufferedDecryptedMessage.read(buf)
        }
    }

    override fun allocationSize(value: List<BufferedDecryptedMessage>): ULong {
        val sizeForLength = 4UL
        // For two messages taking a and b bytes, this gives 4 + a + b.
        val sizeForItems = value.map { FfiConverterTypeBufferedDecryptedMessage.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<BufferedDecryptedMessage>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeBufferedDecryptedMessage.write(it, buf)
        }
    }
}
