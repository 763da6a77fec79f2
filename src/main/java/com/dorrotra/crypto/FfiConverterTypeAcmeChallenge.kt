/*
 * Converts an AcmeChallenge to and from a buffer by placing its delegate bytes, url and target
 * back to back, with no tags between them.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeAcmeChallenge: FfiConverterRustBuffer<AcmeChallenge> {
    /**
     * Named arguments are evaluated in source order, so fields are consumed by position, and write
     * must keep this same order.
     */
    override fun read(buf: ByteBuffer): AcmeChallenge {
        return AcmeChallenge(
            delegate = FfiConverterByteArray.read(buf),
            url = FfiConverterString.read(buf),
            target = FfiConverterString.read(buf),
        )
    }

    /**
     * The result is the sum of the three fields' converter sizes.
     */
    override fun allocationSize(value: AcmeChallenge) = (
            FfiConverterByteArray.allocationSize(value.delegate) +
            FfiConverterString.allocationSize(value.url) +
            FfiConverterString.allocationSize(value.target)
    )

    override fun write(value: AcmeChallenge, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.delegate, buf)
        FfiConverterString.write(value.url, buf)
        FfiConverterString.write(value.target, buf)
    }
}
