/*
 * Returns Unit as is, as the operation has no result to convert.
 */
package com.dorrotra.crypto

internal object CoreCryptoMlsInitLift:  (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
