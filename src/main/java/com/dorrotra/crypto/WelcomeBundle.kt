/*
 * Pairs an id as raw bytes with an optional list of CRL distribution points.
 */
package com.dorrotra.crypto

data class WelcomeBundle(
    var id: ByteArray,
    var crlNewDistributionPoints: List<String>?,
)
