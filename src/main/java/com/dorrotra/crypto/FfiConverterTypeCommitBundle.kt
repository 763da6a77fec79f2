/*
 * Serializes CommitBundle as the optional welcome bytes, then the commit bytes, then the
 * group-info bundle, each through its own converter. allocationSize adds the three sizes. read
 * must take the fields in the same order that write puts them, because the buffer holds only their
 * bytes back to back, with no tags.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeCommitBundle: FfiConverterRustBuffer<CommitBundle> {
    override fun read(buf: ByteBuffer): CommitBundle {
        return CommitBundle(
            FfiConverterOptionalByteArray.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterTypeGroupInfoBundle.read(buf),
        )
    }

    override fun allocationSize(value: CommitBundle) = (
            FfiConverterOptionalByteArray.allocationSize(value.welcome) +
            FfiConverterByteArray.allocationSize(value.commit) +
            FfiConverterTypeGroupInfoBundle.allocationSize(value.groupInfo)
    )

    override fun write(value: CommitBundle, buf: ByteBuffer) {
        FfiConverterOptionalByteArray.write(value.welcome, buf)
        FfiConverterByteArray.write(value.commit, buf)
        FfiConverterTypeGroupInfoBundle.write(value.groupInfo, buf)
    }
}
