/*
 * Serializes MemberAddedMessages as welcome bytes, commit bytes, a nested GroupInfoBundle and
 * optional CRL distribution points, in that fixed order for read, size and write.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeMemberAddedMessages : FfiConverterRustBuffer<MemberAddedMessages> {
    /**
     * welcome and commit share one converter, so swapping these two reads would silently exchange
     * the two payloads.
     */
    override fun read(buf: ByteBuffer) = MemberAddedMessages(
        FfiConverterByteArray.read(buf),
        FfiConverterByteArray.read(buf),
        FfiConverterTypeGroupInfoBundle.read(buf),
        FfiConverterOptionalSequenceString.read(buf),
    )

    /**
     * The groupInfo term delegates to FfiConverterTypeGroupInfoBundle, so it includes the nested
     * bundle's own payload length.
     */
    override fun allocationSize(value: MemberAddedMessages) = (
            FfiConverterByteArray.allocationSize(value.welcome)
                    + FfiConverterByteArray.allocationSize(value.commit)
                    + FfiConverterTypeGroupInfoBundle.allocationSize(value.groupInfo)
                    + FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
            )

    override fun write(value: MemberAddedMessages, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.welcome, buf)
        FfiConverterByteArray.write(value.commit, buf)
        // The nested bundle is written inline, with its three fields placed directly between
        // commit and the distribution points.
        FfiConverterTypeGroupInfoBundle.write(value.groupInfo, buf)
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
