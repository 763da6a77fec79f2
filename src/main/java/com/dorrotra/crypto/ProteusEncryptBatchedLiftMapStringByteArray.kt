/*
 * Converts a returned RustBuffer into a String-to-ByteArray map through
 * FfiConverterMapStringByteArray.lift.
 */
package com.dorrotra.crypto

internal object ProteusEncryptBatchedLiftMapStringByteArray : (RustBuffer.ByValue) -> Map<String, ByteArray> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterMapStringByteArray.lift(it)
}
