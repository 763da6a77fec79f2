/*
 * Decodes the completed buffer into a NewAcmeAuthz via FfiConverterTypeNewAcmeAuthz.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewAuthzResponseLift : (RustBuffer.ByValue) -> NewAcmeAuthz {
    override fun invoke(it: RustBuffer.ByValue): NewAcmeAuthz {
        return FfiConverterTypeNewAcmeAuthz.lift(it)
    }
}
