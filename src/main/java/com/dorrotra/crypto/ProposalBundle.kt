/*
 * Holds proposal bytes, a proposal reference and optional CRL distribution points, all of them
 * mutable.
 */
package com.dorrotra.crypto

data class ProposalBundle(
    var proposal: ByteArray,
    var proposalRef: ByteArray,
    var crlNewDistributionPoints: List<String>?,
)
