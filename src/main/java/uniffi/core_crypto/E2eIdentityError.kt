package uniffi.core_crypto

/**
 * Errors of end-to-end identity: enrollment, certificates and the PKI environment.
 * Each variant carries the native side's message.
 */
sealed class E2eIdentityError(val message: String) {
    /**
     * Tags 1 to 4 in FfiConverterTypeE2eIdentityError follow this order; a new variant needs a tag
     * there.
     */
    class InvalidState(message: String) : E2eIdentityError(message)

    class MalformedResponse(message: String) : E2eIdentityError(message)

    class PkiEnvironmentUnset(message: String) : E2eIdentityError(message)

    class InvalidCertificate(message: String) : E2eIdentityError(message)

    override fun toString() = "${javaClass.simpleName}: $message"
}
