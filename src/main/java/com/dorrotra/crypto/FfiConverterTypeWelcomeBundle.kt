/*
 * Encodes a WelcomeBundle as its id bytes followed by its optional list of CRL distribution
 * points; read decodes them in the same order and passes them by position to the constructor.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeWelcomeBundle : FfiConverterRustBuffer<WelcomeBundle> {
    override fun read(buf: ByteBuffer) = WelcomeBundle(
        FfiConverterByteArray.read(buf),
        FfiConverterOptionalSequenceString.read(buf),
    )

    /**
     * Sum of the two field sizes, for the same fields write puts.
     */
    override fun allocationSize(value: WelcomeBundle) = (
            FfiConverterByteArray.allocationSize(value.id)
                    + FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
            )

    override fun write(value: WelcomeBundle, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.id, buf)
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
