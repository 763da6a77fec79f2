/*
 * Serializes NewAcmeAuthz by delegating each field to its own converter, with read and write
 * visiting identifier, keyauth and challenge in the same order and allocationSize summing their
 * sizes.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeNewAcmeAuthz: FfiConverterRustBuffer<NewAcmeAuthz> {
    override fun read(buf: ByteBuffer): NewAcmeAuthz {
        // Fields are read in the order write emits them, with no tags or lengths between fields,
        // so both methods must keep the same order or later fields decode from the wrong bytes.
        return NewAcmeAuthz(
            identifier = FfiConverterString.read(buf),
            keyauth = FfiConverterOptionalString.read(buf),
            challenge = FfiConverterTypeAcmeChallenge.read(buf),
        )
    }

    /**
     * Sum of each field's reserved size; must be at least what write emits.
     */
    override fun allocationSize(value: NewAcmeAuthz) = (
            FfiConverterString.allocationSize(value.identifier) +
            FfiConverterOptionalString.allocationSize(value.keyauth) +
            FfiConverterTypeAcmeChallenge.allocationSize(value.challenge)
    )

    override fun write(value: NewAcmeAuthz, buf: ByteBuffer) {
        FfiConverterString.write(value.identifier, buf)
        // The optional keyauth is written through its own converter, so null and non-null values
        // take different sizes, which allocationSize reflects.
        FfiConverterOptionalString.write(value.keyauth, buf)
        FfiConverterTypeAcmeChallenge.write(value.challenge, buf)
    }
}
