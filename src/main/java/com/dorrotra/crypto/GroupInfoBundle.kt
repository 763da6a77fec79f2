/*
 * Holds a group-info payload with its encryption and ratchet-tree kinds; equals compares payload
 * by reference.
 */
package com.dorrotra.crypto

data class GroupInfoBundle(
    var encryptionType: MlsGroupInfoEncryptionType,
    var ratchetTreeType: MlsRatchetTreeType,
    var payload: ByteArray,
)
