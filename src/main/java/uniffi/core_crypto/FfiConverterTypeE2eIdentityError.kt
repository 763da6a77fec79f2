/*
 * Converts E2eIdentityError to and from a byte buffer, as a 4-byte Int tag from 1 to 4 followed by
 * the message in FfiConverterString's format. The numbering in read and write must match, and
 * allocationSize counts the same bytes that write puts.
 */
package uniffi.core_crypto

import com.dorrotra.crypto.FfiConverterRustBuffer
import com.dorrotra.crypto.FfiConverterString
import java.nio.ByteBuffer

/**
 * A 1-based Int selects the variant; the message String follows.
 */
public object FfiConverterTypeE2eIdentityError : FfiConverterRustBuffer<E2eIdentityError> {
    /**
     * An unknown tag throws a RuntimeException, and no variant is chosen.
     */
    override fun read(buf: ByteBuffer): E2eIdentityError {
        return when (buf.getInt()) {
            1 -> E2eIdentityError.InvalidState(FfiConverterString.read(buf))
            2 -> E2eIdentityError.MalformedResponse(FfiConverterString.read(buf))
            3 -> E2eIdentityError.PkiEnvironmentUnset(FfiConverterString.read(buf))
            4 -> E2eIdentityError.InvalidCertificate(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Four bytes for the tag plus the message, matching what write puts.
     */
    override fun allocationSize(value: E2eIdentityError): ULong {
        return 4UL + FfiConverterString.allocationSize(value.message)
    }

    /**
     * The when over the sealed class must cover every variant, so a new variant fails to compile
     * until it gets a tag here.
     */
    override fun write(value: E2eIdentityError, buf: ByteBuffer) {
        buf.putInt(when (value) {
            is E2eIdentityError.InvalidState -> 1
            is E2eIdentityError.MalformedResponse -> 2
            is E2eIdentityError.PkiEnvironmentUnset -> 3
            is E2eIdentityError.InvalidCertificate -> 4
        })
        // The message follows the tag, as read expects.
        FfiConverterString.write(value.message, buf)
    }
}
