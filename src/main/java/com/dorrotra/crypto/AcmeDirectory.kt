/*
 * Holds the four ACME directory endpoint strings as mutable record fields.
 */
package com.dorrotra.crypto

data class AcmeDirectory(
    var newNonce: String,
    var newAccount: String,
    var newOrder: String,
    var revokeCert: String,
)
