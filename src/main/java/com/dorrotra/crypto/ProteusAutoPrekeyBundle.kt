/*
 * Pairs a UShort id with pkb bytes; equals compares pkb by reference.
 */
package com.dorrotra.crypto

data class ProteusAutoPrekeyBundle(
    var id: UShort,
    var pkb: ByteArray,
)
