/*
 * Decodes a RustBuffer into an optional list of BufferedDecryptedMessage, keeping null distinct
 * from empty.
 */
package com.dorrotra.crypto

internal object CoreCryptoMergePendingGroupFromExternalCommitLift:  (RustBuffer.ByValue) -> List<BufferedDecryptedMessage>? {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterOptionalSequenceTypeBufferedDecryptedMessage.lift(it)
}
