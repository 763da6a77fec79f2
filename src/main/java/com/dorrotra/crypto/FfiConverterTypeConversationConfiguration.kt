/*
 * Serializes ConversationConfiguration field by field: the ciphersuite as a UShort, the external
 * senders as a sequence of byte arrays, and then the custom configuration. read, write and
 * allocationSize must list the fields in the same order, because nothing in the buffer marks where
 * one field ends and the next begins.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeConversationConfiguration: FfiConverterRustBuffer<ConversationConfiguration> {
    override fun read(buf: ByteBuffer): ConversationConfiguration {
        return ConversationConfiguration(
            FfiConverterUShort.read(buf),
            FfiConverterSequenceByteArray.read(buf),
            FfiConverterTypeCustomConfiguration.read(buf),
        )
    }

    override fun allocationSize(value: ConversationConfiguration) = (
            FfiConverterUShort.allocationSize(value.ciphersuite) +
            FfiConverterSequenceByteArray.allocationSize(value.externalSenders) +
            FfiConverterTypeCustomConfiguration.allocationSize(value.custom)
    )

    override fun write(value: ConversationConfiguration, buf: ByteBuffer) {
        FfiConverterUShort.write(value.ciphersuite, buf)
        FfiConverterSequenceByteArray.write(value.externalSenders, buf)
        FfiConverterTypeCustomConfiguration.write(value.custom, buf)
    }
}
