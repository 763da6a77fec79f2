/*
 * Encodes a list of ProposalBundle values as a four-byte count, then each bundle in turn as
 * FfiConverterTypeProposalBundle writes it.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeProposalBundle: FfiConverterRustBuffer<List<ProposalBundle>> {
    override fun read(buf: ByteBuffer): List<ProposalBundle> {
        val len = buf.getInt()
        // The lambda ignores the index; each call reads the next bundle at buf's current position,
        // so a wrong count sends every later read off track.
        return List<ProposalBundle>(len) {
            FfiConverterTypeProposalBundle.read(buf)
        }
    }

    override fun allocationSize(value: List<ProposalBundle>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeProposalBundle.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ProposalBundle>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeProposalBundle.write(it, buf)
        }
    }
}
