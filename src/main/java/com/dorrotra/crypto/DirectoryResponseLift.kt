/*
 * Turns a RustBuffer result into an AcmeDirectory using FfiConverterTypeAcmeDirectory.lift.
 */
package com.dorrotra.crypto

internal object DirectoryResponseLift : (RustBuffer.ByValue) -> AcmeDirectory {
    override fun invoke(`it`: RustBuffer.ByValue): AcmeDirectory {
        return FfiConverterTypeAcmeDirectory.lift(`it`)
    }
}
