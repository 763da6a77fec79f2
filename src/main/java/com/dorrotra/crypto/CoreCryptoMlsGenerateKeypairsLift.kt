/*
 * Decodes the future's RustBuffer into a List<ByteArray> through FfiConverterSequenceTypeClientId.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsGenerateKeypairsLift:  (RustBuffer.ByValue) -> List<ByteArray> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterSequenceTypeClientId.lift(it)
}
