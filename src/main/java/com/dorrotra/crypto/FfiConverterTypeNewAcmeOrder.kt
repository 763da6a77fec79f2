/*
 * Converts NewAcmeOrder to and from a ByteBuffer by writing delegate and then authorizations
 * through their converters, and reading them back in that same order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeNewAcmeOrder: FfiConverterRustBuffer<NewAcmeOrder> {
    override fun read(buf: ByteBuffer): NewAcmeOrder {
        return NewAcmeOrder(
            delegate = FfiConverterByteArray.read(buf),
            authorizations = FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * Adds the byte-array size and the string-sequence size, one term for each write call below.
     */
    override fun allocationSize(value: NewAcmeOrder) = (
            FfiConverterByteArray.allocationSize(value.delegate) +
            FfiConverterSequenceString.allocationSize(value.authorizations)
    )

    override fun write(value: NewAcmeOrder, buf: ByteBuffer) {
        // Writing delegate first is required because read consumes the byte array before the
        // string sequence.
        FfiConverterByteArray.write(value.delegate, buf)
        FfiConverterSequenceString.write(value.authorizations, buf)
    }
}
