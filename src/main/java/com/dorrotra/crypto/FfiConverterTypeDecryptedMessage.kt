/*
 * Serializes a DecryptedMessage into a buffer and rebuilds it from one, handing each field to its
 * own converter. The nine fields sit back to back with no tags between them, so read,
 * allocationSize and write must all walk them in the same order: message, proposals, isActive,
 * commitDelay, senderClientId, hasEpochChanged, identity, bufferedMessages,
 * crlNewDistributionPoints.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeDecryptedMessage : FfiConverterRustBuffer<DecryptedMessage> {
    /**
     * The two Boolean reads are third and sixth. Because nothing marks where one field ends,
     * reordering any of these calls would decode bytes into the wrong field.
     */
    override fun read(buf: ByteBuffer) = DecryptedMessage(
        FfiConverterOptionalByteArray.read(buf),
        FfiConverterSequenceTypeProposalBundle.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalTypeClientId.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterTypeWireIdentity.read(buf),
        FfiConverterOptionalSequenceTypeBufferedDecryptedMessage.read(buf),
        FfiConverterOptionalSequenceString.read(buf),
    )

    /**
     * Must be at least the number of bytes write produces. Optional and sequence fields vary in
     * size, so the total changes per message.
     */
    override fun allocationSize(value: DecryptedMessage) = (
            FfiConverterOptionalByteArray.allocationSize(value.message)
                    + FfiConverterSequenceTypeProposalBundle.allocationSize(value.proposals)
                    + FfiConverterBoolean.allocationSize(value.isActive)
                    + FfiConverterOptionalULong.allocationSize(value.commitDelay)
                    + FfiConverterOptionalTypeClientId.allocationSize(value.senderClientId)
                    + FfiConverterBoolean.allocationSize(value.hasEpochChanged)
                    + FfiConverterTypeWireIdentity.allocationSize(value.identity)
                    + FfiConverterOptionalSequenceTypeBufferedDecryptedMessage.allocationSize(value.bufferedMessages)
                    + FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
            )

    /**
     * Each call advances buf's position past its field, so the next converter starts where the
     * previous one ended. buf needs at least allocationSize bytes remaining.
     */
    override fun write(value: DecryptedMessage, buf: ByteBuffer) {
        FfiConverterOptionalByteArray.write(value.message, buf)
        FfiConverterSequenceTypeProposalBundle.write(value.proposals, buf)
        FfiConverterBoolean.write(value.isActive, buf)
        FfiConverterOptionalULong.write(value.commitDelay, buf)
        FfiConverterOptionalTypeClientId.write(value.senderClientId, buf)
        FfiConverterBoolean.write(value.hasEpochChanged, buf)
        FfiConverterTypeWireIdentity.write(value.identity, buf)
        FfiConverterOptionalSequenceTypeBufferedDecryptedMessage.write(value.bufferedMessages, buf)
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
