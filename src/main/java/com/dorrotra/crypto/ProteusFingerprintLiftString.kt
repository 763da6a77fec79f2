/*
 * Converts a returned RustBuffer into a String through FfiConverterString.lift.
 */
package com.dorrotra.crypto

internal object ProteusFingerprintLiftString : (RustBuffer.ByValue) -> String {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterString.lift(it)
}
