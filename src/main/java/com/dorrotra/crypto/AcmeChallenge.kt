/*
 * Mutable holder for an ACME challenge; equality compares delegate bytes by reference.
 */
package com.dorrotra.crypto

data class AcmeChallenge(
    var delegate: ByteArray,
    var url: String,
    var target: String,
)
