/*
 * Reads a 4-byte length and that many bytes, then frees the buffer.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewOidcChallengeRequestLift : (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(it: RustBuffer.ByValue): ByteArray {
        return FfiConverterByteArray.lift(it)
    }
}
