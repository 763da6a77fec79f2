/*
 * Holds an identifier, an optional keyauth string and an AcmeChallenge as mutable fields.
 */
package com.dorrotra.crypto

data class NewAcmeAuthz(
    var identifier: String,
    var keyauth: String?,
    var challenge: AcmeChallenge,
)
