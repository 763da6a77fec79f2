/*
 * Decodes the RustBuffer into a list of ByteArray with FfiConverterSequenceByteArray.
 */
package com.dorrotra.crypto

internal object CoreCryptoClientKeypackagesLift: Function1<RustBuffer.ByValue, kotlin.collections.List<kotlin.ByteArray>> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterSequenceByteArray.lift(it)
}
