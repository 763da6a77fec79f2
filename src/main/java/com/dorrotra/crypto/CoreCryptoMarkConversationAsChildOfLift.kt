/*
 * Returns its Unit argument unchanged, since the future carries nothing to decode.
 */
package com.dorrotra.crypto

internal object CoreCryptoMarkConversationAsChildOfLift:  (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
