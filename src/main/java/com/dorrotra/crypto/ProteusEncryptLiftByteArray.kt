/*
 * Converts a returned RustBuffer into a ByteArray through FfiConverterByteArray.lift.
 */
package com.dorrotra.crypto

internal object ProteusEncryptLiftByteArray : (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterByteArray.lift(it)
}
