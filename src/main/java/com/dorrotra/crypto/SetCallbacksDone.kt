/*
 * Yields the Unit value as is; the void future has no payload to convert.
 */
package com.dorrotra.crypto

internal object SetCallbacksDone : (Unit) -> Unit {
    override fun invoke(value: Unit) = value
}
