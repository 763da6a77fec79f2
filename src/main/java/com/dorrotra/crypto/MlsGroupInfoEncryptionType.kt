/*
 * A plain enum of two group-info encryption kinds, with no fields.
 */
package com.dorrotra.crypto

enum class MlsGroupInfoEncryptionType {
    PLAINTEXT,
    JWE_ENCRYPTED,
}
