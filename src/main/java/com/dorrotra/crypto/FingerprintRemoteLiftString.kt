/*
 * Converts the RustBuffer that a completed future yields into a Kotlin String.
 */
package com.dorrotra.crypto

internal object FingerprintRemoteLiftString : (RustBuffer.ByValue) -> String {
    override fun invoke(it: RustBuffer.ByValue): String = FfiConverterString.lift(it)
}
