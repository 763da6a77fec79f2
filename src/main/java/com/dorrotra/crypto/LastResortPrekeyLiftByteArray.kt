/*
 * Converts the RustBuffer that a completed future yields into a Kotlin ByteArray.
 */
package com.dorrotra.crypto

internal object LastResortPrekeyLiftByteArray : (RustBuffer.ByValue) -> ByteArray {
    override fun invoke(it: RustBuffer.ByValue): ByteArray = FfiConverterByteArray.lift(it)
}
