/*
 * Serializes ConversationInitBundle as the conversation id bytes, the commit bytes, the group-info
 * bundle and an optional list of strings, in that order. allocationSize adds each field's size so
 * the buffer can be sized before write fills it. read decodes the same sequence and passes the
 * values in constructor argument order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeConversationInitBundle: FfiConverterRustBuffer<ConversationInitBundle> {
    override fun read(buf: ByteBuffer): ConversationInitBundle {
        return ConversationInitBundle(
            FfiConverterByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterTypeGroupInfoBundle.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: ConversationInitBundle) = (
            FfiConverterByteArray.allocationSize(value.conversationId) +
            FfiConverterByteArray.allocationSize(value.commit) +
            FfiConverterTypeGroupInfoBundle.allocationSize(value.groupInfo) +
            FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
    )

    override fun write(value: ConversationInitBundle, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.conversationId, buf)
        FfiConverterByteArray.write(value.commit, buf)
        FfiConverterTypeGroupInfoBundle.write(value.groupInfo, buf)
        // The optional list is last, so read reaches it only after the group-info bundle has been
        // fully consumed.
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
