/*
 * Returns its Unit argument unchanged, so the void result needs no conversion.
 */
package com.dorrotra.crypto

internal object ProteusCryptoboxMigrateUnitConsumer : (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
