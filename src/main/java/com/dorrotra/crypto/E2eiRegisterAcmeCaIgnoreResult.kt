/*
 * Returns its Unit argument unchanged, acting as a no-op result conversion.
 */
package com.dorrotra.crypto

internal object E2eiRegisterAcmeCaIgnoreResult : (Unit) -> Unit {
    override operator fun invoke(it: Unit) =
        it
}
