package com.dorrotra.crypto

import java.nio.ByteBuffer

import uniffi.core_crypto.FfiConverterTypeCryptoError
import uniffi.core_crypto.FfiConverterTypeE2eIdentityError

public object FfiConverterTypeCoreCryptoError : FfiConverterRustBuffer<CoreCryptoException> {
    override fun read(buf: ByteBuffer): CoreCryptoException {
        // A 4-byte tag selects the variant: 1 is CryptoException and 2 is E2eIdentityException.
        // Any other tag throws before reading further.
        return when(buf.getInt()) {
            1 -> CoreCryptoException.CryptoException(FfiConverterTypeCryptoError.read(buf))
            2 -> CoreCryptoException.E2eIdentityException(FfiConverterTypeE2eIdentityError.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * The size is 4 for the tag plus the inner error's size. The when covers every variant with no
     * else branch.
     */
    override fun allocationSize(value: CoreCryptoException): ULong {
        return when(value) {
            is CoreCryptoException.CryptoException -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    + FfiConverterTypeCryptoError.allocationSize(value.`error`)
                )
            is CoreCryptoException.E2eIdentityException -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    + FfiConverterTypeE2eIdentityError.allocationSize(value.`error`)
                )
        }
    }

    override fun write(value: CoreCryptoException, buf: ByteBuffer) {
        when(value) {
            is CoreCryptoException.CryptoException -> {
                // These tags must match the values read accepts.
                buf.putInt(1)
                FfiConverterTypeCryptoError.write(value.`error`, buf)
                Unit
            }
            is CoreCryptoException.E2eIdentityException -> {
                buf.putInt(2)
                FfiConverterTypeE2eIdentityError.write(value.`error`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
