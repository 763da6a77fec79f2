/*
 * Decodes the RustBuffer into a ConversationInitBundle.
 */
package com.dorrotra.crypto

internal object CoreCryptoJoinByExternalCommitLift:  (RustBuffer.ByValue) -> ConversationInitBundle {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterTypeConversationInitBundle.lift(it)
}
