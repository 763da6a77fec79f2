/*
 * Commit bytes plus group info, with welcome bytes only when present, since welcome is nullable.
 */
package com.dorrotra.crypto

data class CommitBundle(
    var welcome: ByteArray?,
    var commit: ByteArray,
    var groupInfo: GroupInfoBundle,
)
