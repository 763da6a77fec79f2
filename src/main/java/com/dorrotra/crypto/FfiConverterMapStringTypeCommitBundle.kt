/*
 * Converts a map from String keys to CommitBundle values to and from a ByteBuffer: write puts the
 * entry count as an Int, then each key and bundle in iteration order, and read rebuilds the map in
 * the same order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterMapStringTypeCommitBundle : FfiConverterRustBuffer<Map<String, CommitBundle>> {
    override fun read(buf: ByteBuffer): Map<String, CommitBundle> {
        val len = buf.getInt()
        return buildMap<String, CommitBundle>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterTypeCommitBundle.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, CommitBundle>): ULong {
        // The Int count adds 4 bytes to the summed key and bundle sizes.
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterTypeCommitBundle.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, CommitBundle>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterTypeCommitBundle.write(v, buf)
        }
    }
}
