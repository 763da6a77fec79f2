/*
 * A plain enum of two wire policies, with no fields or methods.
 */
package com.dorrotra.crypto

enum class MlsWirePolicy {
    PLAINTEXT,
    CIPHERTEXT,
}
