/*
 * Lifts a RustBuffer by value into a ByteArray via FfiConverterByteArray.
 */
package com.dorrotra.crypto

internal object EncryptMessageLiftByteArray : (RustBuffer.ByValue) -> ByteArray {
    override operator fun invoke(it: RustBuffer.ByValue) =
        FfiConverterByteArray.lift(it)
}
