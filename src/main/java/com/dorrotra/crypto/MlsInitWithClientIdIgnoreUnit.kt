/*
 * Discards the Unit result, since a void call yields nothing to convert.
 */
package com.dorrotra.crypto

internal object MlsInitWithClientIdIgnoreUnit: (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // do nothing
    }
}
