/*
 * Ignores the Unit result, since the operation returns nothing to convert.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionDeleteLift : (Unit) -> Unit {
    override fun invoke(_rawReturnValue: Unit) {
        Unit
    }
}
