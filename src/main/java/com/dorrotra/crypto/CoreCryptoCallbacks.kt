package com.dorrotra.crypto

/**
 * Implemented by the library's user and registered with CoreCrypto.setCallbacks. The native
 * library asks it before it lets a member be removed, an outsider propose to join, or an outsider
 * join by an external commit.
 */
public interface CoreCryptoCallbacks {
    suspend fun `authorize`(`conversationId`: ByteArray, `clientId`: ClientId): Boolean

    suspend fun `userAuthorize`(`conversationId`: ByteArray, `externalClientId`: ClientId, `existingClients`: List<ClientId>): Boolean

    /**
     * parentConversationClients may be null while existingClients may not; implementations must
     * handle the null case.
     */
    suspend fun `clientIsExistingGroupUser`(`conversationId`: ByteArray, `clientId`: ClientId, `existingClients`: List<ClientId>, `parentConversationClients`: List<ClientId>?): Boolean
}
