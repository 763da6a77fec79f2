/*
 * Bundles welcome and commit bytes with a group info and optional CRL distribution points.
 */
package com.dorrotra.crypto

data class MemberAddedMessages(
    var welcome: ByteArray,
    var commit: ByteArray,
    var groupInfo: GroupInfoBundle,
    var crlNewDistributionPoints: List<String>?,
)
