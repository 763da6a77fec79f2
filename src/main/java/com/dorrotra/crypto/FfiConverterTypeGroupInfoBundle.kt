/*
 * Serializes a GroupInfoBundle as two enum-typed fields, encryption type then ratchet tree type,
 * followed by the byte-array payload, and rebuilds it from that layout.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeGroupInfoBundle : FfiConverterRustBuffer<GroupInfoBundle> {
    override fun read(buf: ByteBuffer) = GroupInfoBundle(
        FfiConverterTypeMlsGroupInfoEncryptionType.read(buf),
        FfiConverterTypeMlsRatchetTreeType.read(buf),
        FfiConverterByteArray.read(buf),
    )

    /**
     * The size is the sum of the three field encodings. The payload's share grows with its length,
     * so the total varies per bundle.
     */
    override fun allocationSize(value: GroupInfoBundle) = (
            FfiConverterTypeMlsGroupInfoEncryptionType.allocationSize(value.encryptionType)
                    + FfiConverterTypeMlsRatchetTreeType.allocationSize(value.ratchetTreeType)
                    + FfiConverterByteArray.allocationSize(value.payload)
            )

    /**
     * The order must match read, or payload bytes would be misread as an enum value.
     */
    override fun write(value: GroupInfoBundle, buf: ByteBuffer) {
        FfiConverterTypeMlsGroupInfoEncryptionType.write(value.encryptionType, buf)
        FfiConverterTypeMlsRatchetTreeType.write(value.ratchetTreeType, buf)
        FfiConverterByteArray.write(value.payload, buf)
    }
}
