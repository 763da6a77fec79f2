/*
 * Lifts a RustBuffer by value into a CrlRegistration via FfiConverterTypeCrlRegistration.
 */
package com.dorrotra.crypto

internal object E2eiRegisterCrlLiftRegistration : (RustBuffer.ByValue) -> CrlRegistration {
    override operator fun invoke(it: RustBuffer.ByValue) =
        FfiConverterTypeCrlRegistration.lift(it)
}
