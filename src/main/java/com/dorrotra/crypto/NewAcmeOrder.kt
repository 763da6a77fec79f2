/*
 * Holds delegate bytes and a list of authorization strings; equals compares delegate by reference.
 */
package com.dorrotra.crypto

data class NewAcmeOrder(
    var delegate: ByteArray,
    var authorizations: List<String>,
)
