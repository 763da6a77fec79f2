/*
 * Holds commits keyed by string, two lists of byte arrays and optional CRL distribution points.
 */
package com.dorrotra.crypto

data class RotateBundle(
    var commits: Map<String, CommitBundle>,
    var newKeyPackages: List<ByteArray>,
    var keyPackageRefsToRemove: List<ByteArray>,
    var crlNewDistributionPoints: List<String>?,
)
