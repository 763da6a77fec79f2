/*
 * A native failure arrives as an error RustBuffer. ErrorHandler lifts it through
 * FfiConverterTypeCoreCryptoError into one of the two subclasses. Each subclass reports its
 * message as error= followed by its wrapped value.
 */
package com.dorrotra.crypto

import uniffi.core_crypto.CryptoError
import uniffi.core_crypto.E2eIdentityError

/**
 * Thrown by every CoreCrypto and E2eiEnrollment method that fails on the native side.
 */
sealed class CoreCryptoException: Exception() {
    class CryptoException(val `error`: CryptoError) : CoreCryptoException() {
        override val message
            get() = "error=${ `error` }"
    }

    class E2eIdentityException(val `error`: E2eIdentityError) : CoreCryptoException() {
        override val message
            get() = "error=${ `error` }"
    }

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<CoreCryptoException> {
        override fun lift(error_buf: RustBuffer.ByValue): CoreCryptoException = FfiConverterTypeCoreCryptoError.lift(error_buf)
    }
}
