/*
 * Turns a RustBuffer result into a String using FfiConverterString.lift.
 */
package com.dorrotra.crypto

internal object CheckOrderResponseLift : (RustBuffer.ByValue) -> String {
    override fun invoke(`it`: RustBuffer.ByValue): String {
        return FfiConverterString.lift(`it`)
    }
}
