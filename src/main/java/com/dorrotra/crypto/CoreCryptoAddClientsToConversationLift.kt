/*
 * Turns the completed RustBuffer into MemberAddedMessages through
 * FfiConverterTypeMemberAddedMessages.
 */
package com.dorrotra.crypto

internal object CoreCryptoAddClientsToConversationLift: Function1<RustBuffer.ByValue, MemberAddedMessages> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterTypeMemberAddedMessages.lift(it)
}
