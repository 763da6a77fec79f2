/*
 * Reads a 4-byte length and that many bytes, freeing the buffer even on failure.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoRandomBytesLift : (RustBuffer.ByValue) -> kotlin.ByteArray {
    override fun invoke(_rawReturnValue: RustBuffer.ByValue): kotlin.ByteArray {
        return FfiConverterByteArray.lift(_rawReturnValue)
    }
}
