/*
 * Turns the raw byte into a Boolean: zero is false, any other value true.
 */
package com.dorrotra.crypto

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
internal object CoreCryptoProteusSessionExistsLift : (Byte) -> kotlin.Boolean {
    override fun invoke(_rawReturnValue: Byte): kotlin.Boolean {
        return FfiConverterBoolean.lift(_rawReturnValue)
    }
}
