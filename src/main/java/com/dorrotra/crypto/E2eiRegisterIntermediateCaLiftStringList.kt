/*
 * Lifts a RustBuffer into a nullable list of strings using FfiConverterOptionalSequenceString.
 */
package com.dorrotra.crypto

internal object E2eiRegisterIntermediateCaLiftStringList : (RustBuffer.ByValue) -> List<String>? {
    override operator fun invoke(it: RustBuffer.ByValue) =
        FfiConverterOptionalSequenceString.lift(it)
}
