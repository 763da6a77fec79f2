/*
 * Carries an AcmeDirectory as four strings in fixed order: newNonce, newAccount, newOrder,
 * revokeCert. Decoding relies only on position, so read, write and allocationSize list the fields
 * identically.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeAcmeDirectory: FfiConverterRustBuffer<AcmeDirectory> {
    override fun read(buf: ByteBuffer): AcmeDirectory {
        return AcmeDirectory(
            newNonce = FfiConverterString.read(buf),
            newAccount = FfiConverterString.read(buf),
            newOrder = FfiConverterString.read(buf),
            revokeCert = FfiConverterString.read(buf),
        )
    }

    /**
     * This is an upper bound, because FfiConverterString reserves 4 bytes plus three per UTF-16
     * unit. For example, a 10-character newNonce reserves 34 bytes, even if it encodes to fewer.
     */
    override fun allocationSize(value: AcmeDirectory) = (
            FfiConverterString.allocationSize(value.newNonce) +
            FfiConverterString.allocationSize(value.newAccount) +
            FfiConverterString.allocationSize(value.newOrder) +
            FfiConverterString.allocationSize(value.revokeCert)
    )

    override fun write(value: AcmeDirectory, buf: ByteBuffer) {
        FfiConverterString.write(value.newNonce, buf)
        FfiConverterString.write(value.newAccount, buf)
        FfiConverterString.write(value.newOrder, buf)
        FfiConverterString.write(value.revokeCert, buf)
    }
}
