/*
 * Encodes ProposalBundle by writing proposal, proposalRef and the optional distribution-point list
 * in sequence, and reading them back in that same sequence, with allocationSize summing each
 * converter's size.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeProposalBundle: FfiConverterRustBuffer<ProposalBundle> {
    override fun read(buf: ByteBuffer): ProposalBundle {
        // proposal and proposalRef share a converter, so swapping their order in either read or
        // write would decode without error but exchange the two values.
        return ProposalBundle(
            proposal = FfiConverterByteArray.read(buf),
            proposalRef = FfiConverterByteArray.read(buf),
            crlNewDistributionPoints = FfiConverterOptionalSequenceString.read(buf),
        )
    }

    /**
     * One term for each field written below, so adding a field means updating read, write and this
     * sum together.
     */
    override fun allocationSize(value: ProposalBundle) = (
            FfiConverterByteArray.allocationSize(value.proposal) +
            FfiConverterByteArray.allocationSize(value.proposalRef) +
            FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
    )

    override fun write(value: ProposalBundle, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.proposal, buf)
        FfiConverterByteArray.write(value.proposalRef, buf)
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
