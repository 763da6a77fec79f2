/*
 * Serializes ProteusAutoPrekeyBundle as its UShort id followed by the pkb byte array, with read,
 * write and allocationSize all handling the two fields in that order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeProteusAutoPrekeyBundle: FfiConverterRustBuffer<ProteusAutoPrekeyBundle> {
    override fun read(buf: ByteBuffer): ProteusAutoPrekeyBundle {
        // id must come first, since its fixed-size read positions the buffer at the start of pkb.
        return ProteusAutoPrekeyBundle(
            id = FfiConverterUShort.read(buf),
            pkb = FfiConverterByteArray.read(buf),
        )
    }

    /**
     * Adds the UShort converter's size to the byte-array converter's size for pkb.
     */
    override fun allocationSize(value: ProteusAutoPrekeyBundle) = (
            FfiConverterUShort.allocationSize(value.id) +
            FfiConverterByteArray.allocationSize(value.pkb)
    )

    override fun write(value: ProteusAutoPrekeyBundle, buf: ByteBuffer) {
        FfiConverterUShort.write(value.id, buf)
        FfiConverterByteArray.write(value.pkb, buf)
    }
}
