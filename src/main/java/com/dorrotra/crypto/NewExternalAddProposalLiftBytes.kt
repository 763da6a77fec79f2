/*
 * Converts the completed call's raw buffer into a ByteArray.
 */
package com.dorrotra.crypto

internal object NewExternalAddProposalLiftBytes: (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(it: RustBuffer.ByValue): ByteArray {
        return FfiConverterByteArray.lift(it)
    }
}
