/*
 * Defines the crypto errors that native calls report, with one subclass per kind and each holding
 * only the native message. FfiConverterTypeCryptoError numbers these classes from 1 to 15 in the
 * order they are declared.
 */
package uniffi.core_crypto

/**
 * Errors of the clients, their Proteus sessions and their MLS conversations.
 * Each variant carries the native side's message.
 */
sealed class CryptoError(val message: String) {
    /**
     * A new variant needs its own number in both read and write of FfiConverterTypeCryptoError.
     */
    class ConversationNotFound(message: String) : CryptoError(message)

    class ConversationAlreadyExists(message: String) : CryptoError(message)

    class ClientNotFound(message: String) : CryptoError(message)

    class PendingProposalNotFound(message: String) : CryptoError(message)

    class PendingCommitNotFound(message: String) : CryptoError(message)

    class MalformedInput(message: String) : CryptoError(message)

    class WrongEpoch(message: String) : CryptoError(message)

    class DuplicateMessage(message: String) : CryptoError(message)

    class BufferedFutureMessage(message: String) : CryptoError(message)

    class Unauthorized(message: String) : CryptoError(message)

    class CallbacksNotSet(message: String) : CryptoError(message)

    class MlsNotInitialized(message: String) : CryptoError(message)

    class ProteusNotInitialized(message: String) : CryptoError(message)

    class ProteusSessionNotFound(message: String) : CryptoError(message)

    class ClientClosed(message: String) : CryptoError(message)

    /**
     * Prints the variant's simple class name before the message, for example "WrongEpoch: "
     * followed by the text.
     */
    override fun toString() = "${javaClass.simpleName}: $message"
}
