/*
 * Mutable settings holder whose key rotation span and wire policy may each be null.
 */
package com.dorrotra.crypto

data class CustomConfiguration(
    var keyRotationSpan: java.time.Duration?,
    var wirePolicy: MlsWirePolicy?,
)
