/*
 * Converts E2eiConversationState to a 4-byte integer of ordinal plus one and back.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeE2eiConversationState : FfiConverterRustBuffer<E2eiConversationState> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one undoes the offset added in write. An index outside values() throws and
        // is wrapped in a RuntimeException.
        E2eiConversationState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: E2eiConversationState) = 4UL

    override fun write(value: E2eiConversationState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
