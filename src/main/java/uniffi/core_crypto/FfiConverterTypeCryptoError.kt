/*
 * Converts CryptoError to and from a byte buffer, as a 4-byte Int tag from 1 to 15 followed by the
 * message in FfiConverterString's format. read and write must use the same numbering.
 * allocationSize must count exactly the bytes that write puts, so that a buffer sized by it holds
 * the whole value.
 */
package uniffi.core_crypto

import com.dorrotra.crypto.FfiConverterRustBuffer
import com.dorrotra.crypto.FfiConverterString
import java.nio.ByteBuffer

/**
 * A 1-based Int selects the variant; the message String follows.
 */
public object FfiConverterTypeCryptoError : FfiConverterRustBuffer<CryptoError> {
    /**
     * Reads the tag first and then the message.
     */
    override fun read(buf: ByteBuffer): CryptoError {
        return when (buf.getInt()) {
            1 -> CryptoError.ConversationNotFound(FfiConverterString.read(buf))
            2 -> CryptoError.ConversationAlreadyExists(FfiConverterString.read(buf))
            3 -> CryptoError.ClientNotFound(FfiConverterString.read(buf))
            4 -> CryptoError.PendingProposalNotFound(FfiConverterString.read(buf))
            5 -> CryptoError.PendingCommitNotFound(FfiConverterString.read(buf))
            6 -> CryptoError.MalformedInput(FfiConverterString.read(buf))
            7 -> CryptoError.WrongEpoch(FfiConverterString.read(buf))
            8 -> CryptoError.DuplicateMessage(FfiConverterString.read(buf))
            9 -> CryptoError.BufferedFutureMessage(FfiConverterString.read(buf))
            10 -> CryptoError.Unauthorized(FfiConverterString.read(buf))
            11 -> CryptoError.CallbacksNotSet(FfiConverterString.read(buf))
            12 -> CryptoError.MlsNotInitialized(FfiConverterString.read(buf))
            13 -> CryptoError.ProteusNotInitialized(FfiConverterString.read(buf))
            14 -> CryptoError.ProteusSessionNotFound(FfiConverterString.read(buf))
            // Any tag outside 1 to 15 falls through to the RuntimeException, and no message is
            // read.
            15 -> CryptoError.ClientClosed(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Four bytes for the tag plus the string's own size; if FfiConverterString.allocationSize
     * gives 10, the result is 14.
     */
    override fun allocationSize(value: CryptoError): ULong {
        return 4UL + FfiConverterString.allocationSize(value.message)
    }

    override fun write(value: CryptoError, buf: ByteBuffer) {
        // The when covers every subclass of the sealed class, so it compiles only while each
        // variant has a tag.
        buf.putInt(when (value) {
            is CryptoError.ConversationNotFound -> 1
            is CryptoError.ConversationAlreadyExists -> 2
            is CryptoError.ClientNotFound -> 3
            is CryptoError.PendingProposalNotFound -> 4
            is CryptoError.PendingCommitNotFound -> 5
            is CryptoError.MalformedInput -> 6
            is CryptoError.WrongEpoch -> 7
            is CryptoError.DuplicateMessage -> 8
            is CryptoError.BufferedFutureMessage -> 9
            is CryptoError.Unauthorized -> 10
            is CryptoError.CallbacksNotSet -> 11
            is CryptoError.MlsNotInitialized -> 12
            is CryptoError.ProteusNotInitialized -> 13
            is CryptoError.ProteusSessionNotFound -> 14
            is CryptoError.ClientClosed -> 15
        })
        // The message is written after the tag, which is the order read expects.
        FfiConverterString.write(value.message, buf)
    }
}
