package com.dorrotra.crypto

/**
 * Turns a RustBuffer result into a ByteArray using FfiConverterByteArray.lift.
 */
internal object CertificateRequestLift : (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(`it`: RustBuffer.ByValue): ByteArray {
        return FfiConverterByteArray.lift(`it`)
    }
}
