/*
 * Mutable outcome of decrypting one message; because message is a ByteArray, the generated equals
 * compares it by reference, not content.
 */
package com.dorrotra.crypto

data class DecryptedMessage(
    var message: ByteArray?,
    var proposals: List<ProposalBundle>,
    var isActive: Boolean,
    var commitDelay: ULong?,
    var senderClientId: ClientId?,
    var hasEpochChanged: Boolean,
    var identity: WireIdentity,
    var bufferedMessages: List<BufferedDecryptedMessage>?,
    var crlNewDistributionPoints: List<String>?,
)
