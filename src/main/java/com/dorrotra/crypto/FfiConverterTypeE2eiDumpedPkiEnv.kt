/*
 * Serializes an E2eiDumpedPkiEnv as a root CA string followed by two string lists, intermediates
 * then CRLs, and decodes the same layout.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeE2eiDumpedPkiEnv : FfiConverterRustBuffer<E2eiDumpedPkiEnv> {
    /**
     * Both lists use the same converter, so only their position tells intermediates from crls.
     * Swapping them here or in write would exchange the two lists without any error.
     */
    override fun read(buf: ByteBuffer) = E2eiDumpedPkiEnv(
        FfiConverterString.read(buf),
        FfiConverterSequenceString.read(buf),
        FfiConverterSequenceString.read(buf),
    )

    override fun allocationSize(value: E2eiDumpedPkiEnv) = (
            FfiConverterString.allocationSize(value.rootCa)
                    + FfiConverterSequenceString.allocationSize(value.intermediates)
                    + FfiConverterSequenceString.allocationSize(value.crls)
            )

    override fun write(value: E2eiDumpedPkiEnv, buf: ByteBuffer) {
        FfiConverterString.write(value.rootCa, buf)
        FfiConverterSequenceString.write(value.intermediates, buf)
        FfiConverterSequenceString.write(value.crls, buf)
    }
}
