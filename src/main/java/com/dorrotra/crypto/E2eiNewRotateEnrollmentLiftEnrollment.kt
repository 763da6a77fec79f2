/*
 * Lifts a raw Pointer into an E2eiEnrollment through FfiConverterTypeE2eiEnrollment.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer

internal object E2eiNewRotateEnrollmentLiftEnrollment : (Pointer) -> E2eiEnrollment {
    override operator fun invoke(it: Pointer) =
        FfiConverterTypeE2eiEnrollment.lift(it)
}
