/*
 * Reads and writes a String-to-WireIdentity-list map in a ByteBuffer as a 4-byte Int entry count
 * followed by each key and then its list, each part handled by the string and sequence converters.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterMapStringSequenceTypeWireIdentity : FfiConverterRustBuffer<Map<String, List<WireIdentity>>> {
    override fun read(buf: ByteBuffer): Map<String, List<WireIdentity>> {
        val len = buf.getInt()
        return buildMap<String, List<WireIdentity>>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterSequenceTypeWireIdentity.read(buf)
                // A repeated key replaces its earlier value, leaving fewer than len entries.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, List<WireIdentity>>): ULong {
        // Covers the Int count from write, so an empty map needs 4 bytes.
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterSequenceTypeWireIdentity.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, List<WireIdentity>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterSequenceTypeWireIdentity.write(v, buf)
        }
    }
}
