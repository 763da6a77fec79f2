/*
 * Returned by joinByExternalCommit: conversation id, commit, group info and optional CRL
 * distribution points.
 */
package com.dorrotra.crypto

data class ConversationInitBundle(
    var conversationId: ByteArray,
    var commit: ByteArray,
    var groupInfo: GroupInfoBundle,
    var crlNewDistributionPoints: List<String>?,
)
