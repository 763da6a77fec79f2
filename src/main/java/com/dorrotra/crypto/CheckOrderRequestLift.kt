/*
 * Turns a RustBuffer result into a ByteArray using FfiConverterByteArray.lift.
 */
package com.dorrotra.crypto

internal object CheckOrderRequestLift : (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(`it`: RustBuffer.ByValue): ByteArray {
        return FfiConverterByteArray.lift(`it`)
    }
}
