/*
 * Returns Unit unchanged; there is no result to convert.
 */
package com.dorrotra.crypto

internal object E2eiEnrollmentNewDpopChallengeResponseLift : (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
