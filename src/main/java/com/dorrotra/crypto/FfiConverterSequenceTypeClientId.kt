/*
 * Encodes a list of ClientId values as a four-byte element count followed by each id in
 * FfiConverterTypeClientId's format, and keeps list order when writing and when reading back.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeClientId: FfiConverterRustBuffer<List<ClientId>> {
    override fun read(buf: ByteBuffer): List<ClientId> {
        val len = buf.getInt()
        return List<ClientId>(len) {
            FfiConverterTypeClientId.read(buf)
        }
    }

    override fun allocationSize(value: List<ClientId>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeClientId.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ClientId>, buf: ByteBuffer) {
        // The count comes from value.size and has to match the number of ids written after it.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeClientId.write(it, buf)
        }
    }
}
