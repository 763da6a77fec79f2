/*
 * Lifts a void future's result by returning the same Unit it receives, because there is nothing to
 * convert.
 */
package com.dorrotra.crypto

internal object ProteusInitUnitHandler : (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
