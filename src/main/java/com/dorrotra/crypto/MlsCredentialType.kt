/*
 * A plain enum of two credential kinds, with no extra data.
 */
package com.dorrotra.crypto

enum class MlsCredentialType {
    BASIC,
    X509,
}
