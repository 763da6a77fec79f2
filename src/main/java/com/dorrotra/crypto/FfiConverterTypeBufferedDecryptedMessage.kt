/*
 * Reads and writes a BufferedDecryptedMessage as eight fields laid end to end, each handled by its
 * own converter. Some fields are optional, one is a sequence of proposal bundles, and one is a
 * nested WireIdentity. The three methods walk the fields in the same order, because the byte
 * stream holds no field names.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeBufferedDecryptedMessage: FfiConverterRustBuffer<BufferedDecryptedMessage> {
    override fun read(buf: ByteBuffer): BufferedDecryptedMessage {
        // Arguments are evaluated top to bottom, so message is consumed first and
        // crlNewDistributionPoints last. Moving one line shifts which bytes land in every later
        // field.
        return BufferedDecryptedMessage(
            message = FfiConverterOptionalByteArray.read(buf),
            proposals = FfiConverterSequenceTypeProposalBundle.read(buf),
            isActive = FfiConverterBoolean.read(buf),
            commitDelay = FfiConverterOptionalULong.read(buf),
            senderClientId = FfiConverterOptionalTypeClientId.read(buf),
            hasEpochChanged = FfiConverterBoolean.read(buf),
            identity = FfiConverterTypeWireIdentity.read(buf),
            crlNewDistributionPoints = FfiConverterOptionalSequenceString.read(buf),
        )
    }

    /**
     * The total is the sum of the per-field sizes. Any field added to read and write must be added
     * here too, or the buffer allocated from this total may be too small for write.
     */
    override fun allocationSize(value: BufferedDecryptedMessage) = (
            FfiConverterOptionalByteArray.allocationSize(value.message) +
            FfiConverterSequenceTypeProposalBundle.allocationSize(value.proposals) +
            FfiConverterBoolean.allocationSize(value.isActive) +
            FfiConverterOptionalULong.allocationSize(value.commitDelay) +
            FfiConverterOptionalTypeClientId.allocationSize(value.senderClientId) +
            FfiConverterBoolean.allocationSize(value.hasEpochChanged) +
            FfiConverterTypeWireIdentity.allocationSize(value.identity) +
            FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
    )

    override fun write(value: BufferedDecryptedMessage, buf: ByteBuffer) {
        FfiConverterOptionalByteArray.write(value.message, buf)
        FfiConverterSequenceTypeProposalBundle.write(value.proposals, buf)
        FfiConverterBoolean.write(value.isActive, buf)
        FfiConverterOptionalULong.write(value.commitDelay, buf)
        FfiConverterOptionalTypeClientId.write(value.senderClientId, buf)
        FfiConverterBoolean.write(value.hasEpochChanged, buf)
        FfiConverterTypeWireIdentity.write(value.identity, buf)
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
