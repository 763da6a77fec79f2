package com.dorrotra.crypto

/**
 * Decodes the completed buffer into a CrlRegistration.
 */
private object E2eiRegisterCrlLiftRegistration : (RustBuffer.ByValue) -> CrlRegistration {
    override operator fun invoke(it: RustBuffer.ByValue) =
        FfiConverterTypeCrlRegistration.lift(it)
}
