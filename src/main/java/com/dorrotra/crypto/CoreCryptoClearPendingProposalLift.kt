/*
 * Empty conversion, since a void native future yields only Unit.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingProposalLift: Function1<Unit, Unit> {
    override fun invoke(it: Unit) {  }
}
