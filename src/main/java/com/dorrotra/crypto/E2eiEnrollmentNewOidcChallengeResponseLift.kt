/*
 * Returns Unit unchanged, as there is no result to convert.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewOidcChallengeResponseLift : (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
