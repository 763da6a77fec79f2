package com.dorrotra.crypto

/**
 * Identity lift, since initialization yields no value to convert.
 */
internal object CoreCryptoMlsInit6:  (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
