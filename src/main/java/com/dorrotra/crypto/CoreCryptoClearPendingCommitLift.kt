/*
 * A no-result future yields Unit, so there is nothing here to convert.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingCommitLift: Function1<Unit, Unit> {
    override fun invoke(it: Unit) {  }
}
