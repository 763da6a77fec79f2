/*
 * Has nothing to decode, because the native future carries no value.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingGroupFromExternalCommitLift: Function1<Unit, Unit> {
    override fun invoke(it: Unit) {  }
}
