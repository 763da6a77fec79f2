/*
 * Conversation settings: a UShort ciphersuite, external sender byte arrays and custom options.
 */
package com.dorrotra.crypto

data class ConversationConfiguration(
    var ciphersuite: UShort,
    var externalSenders: List<ByteArray>,
    var custom: CustomConfiguration,
)
