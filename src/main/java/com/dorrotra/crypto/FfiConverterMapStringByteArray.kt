/*
 * Encodes a map as a 4-byte entry count followed by each key string and length-prefixed value, in
 * iteration order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterMapStringByteArray: FfiConverterRustBuffer<Map<String, ByteArray>> {
    override fun read(buf: ByteBuffer): Map<String, ByteArray> {
        val len = buf.getInt()
        // A repeated key on read overwrites the earlier value, leaving fewer entries than len.
        return buildMap<String, ByteArray>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterByteArray.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, ByteArray>): ULong {
        val spaceForMapSize = 4UL
        // Example: one entry with key k and a 3-byte value needs 4 + size(k) + 7 bytes.
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterByteArray.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, ByteArray>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterByteArray.write(v, buf)
        }
    }
}
