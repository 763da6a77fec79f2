/*
 * Declares the operation set of a CoreCrypto client: MLS conversations, e2ei enrollment and PKI
 * setup, and Proteus sessions. Exactly three members are plain blocking functions:
 * proteusFingerprintPrekeybundle, proteusLastErrorCode and proteusLastResortPrekeyId. Every other
 * member suspends, in line with the native futures that the poll, complete, free and lift objects
 * beside it drive. Conversations are addressed by raw ByteArray ids and Proteus sessions by String
 * ids. Several results are nullable, so null reaches callers as a value distinct from an empty
 * list.
 */
package com.dorrotra.crypto

interface CoreCryptoInterface {

    /**
     * Each key package is passed as its own ByteArray. The result has the type that
     * CoreCryptoAddClientsToConversationLift produces.
     */
    suspend fun addClientsToConversation(conversationId: ByteArray, keyPackages: List<ByteArray>): MemberAddedMessages

    suspend fun clearPendingCommit(conversationId: ByteArray)

    suspend fun clearPendingGroupFromExternalCommit(conversationId: ByteArray)

    suspend fun clearPendingProposal(conversationId: ByteArray, proposalRef: ByteArray)

    /**
     * amountRequested is a UInt count. The result has the List<ByteArray> shape that
     * CoreCryptoClientKeypackagesLift decodes.
     */
    suspend fun clientKeypackages(ciphersuite: UShort, credentialType: MlsCredentialType, amountRequested: UInt): List<ByteArray>

    suspend fun clientPublicKey(ciphersuite: UShort, credentialType: MlsCredentialType): ByteArray

    suspend fun clientValidKeypackagesCount(ciphersuite: UShort, credentialType: MlsCredentialType): ULong

    /**
     * Nullable list result: null and an empty list reach the caller as different values.
     */
    suspend fun commitAccepted(conversationId: ByteArray): List<BufferedDecryptedMessage>?

    suspend fun commitPendingProposals(conversationId: ByteArray): CommitBundle?

    suspend fun conversationEpoch(conversationId: ByteArray): ULong

    suspend fun conversationExists(conversationId: ByteArray): Boolean

    suspend fun createConversation(conversationId: ByteArray, creatorCredentialType: MlsCredentialType, config: ConversationConfiguration)

    suspend fun decryptMessage(conversationId: ByteArray, payload: ByteArray): DecryptedMessage

    suspend fun deleteKeypackages(refs: List<ByteArray>)

    suspend fun e2eiConversationState(conversationId: ByteArray): E2eiConversationState

    suspend fun e2eiDumpPkiEnv(): E2eiDumpedPkiEnv?

    suspend fun e2eiEnrollmentStash(enrollment: E2eiEnrollment): ByteArray

    /**
     * Takes a ByteArray handle, the same type that e2eiEnrollmentStash returns, and gives back an
     * E2eiEnrollment.
     */
    suspend fun e2eiEnrollmentStashPop(handle: ByteArray): E2eiEnrollment

    suspend fun e2eiIsEnabled(ciphersuite: UShort): Boolean

    suspend fun e2eiIsPkiEnvSetup(): Boolean

    /**
     * nbKeyPackage may be null. The nullable List<String> result is distinct from an empty list.
     */
    suspend fun e2eiMlsInitOnly(enrollment: E2eiEnrollment, certificateChain: String, nbKeyPackage: UInt?): List<String>?

    suspend fun e2eiNewActivationEnrollment(displayName: String, handle: String, team: String?, expirySec: UInt, ciphersuite: UShort): E2eiEnrollment

    suspend fun e2eiNewEnrollment(clientId: String, displayName: String, handle: String, team: String?, expirySec: UInt, ciphersuite: UShort): E2eiEnrollment

    suspend fun e2eiNewRotateEnrollment(displayName: String?, handle: String?, team: String?, expirySec: UInt, ciphersuite: UShort): E2eiEnrollment

    suspend fun e2eiRegisterAcmeCa(trustAnchorPem: String)

    suspend fun e2eiRegisterCrl(crlDp: String, crlDer: ByteArray): CrlRegistration

    suspend fun e2eiRegisterIntermediateCa(certPem: String): List<String>?

    suspend fun e2eiRotateAll(enrollment: E2eiEnrollment, certificateChain: String, newKeyPackagesCount: UInt): RotateBundle

    suspend fun encryptMessage(conversationId: ByteArray, message: ByteArray): ByteArray

    suspend fun exportSecretKey(conversationId: ByteArray, keyLength: UInt): ByteArray

    suspend fun getClientIds(conversationId: ByteArray): List<ClientId>

    suspend fun getCredentialInUse(groupInfo: ByteArray, credentialType: MlsCredentialType): E2eiConversationState

    suspend fun getDeviceIdentities(conversationId: ByteArray, deviceIds: List<ClientId>): List<WireIdentity>

    suspend fun getExternalSender(conversationId: ByteArray): ByteArray

    /**
     * The result map has the type produced by CoreCryptoGetUserIdentitiesLift.
     */
    suspend fun getUserIdentities(conversationId: ByteArray, userIds: List<String>): Map<String, List<WireIdentity>>

    /**
     * The ConversationInitBundle result is what CoreCryptoJoinByExternalCommitLift decodes from
     * the native RustBuffer.
     */
    suspend fun joinByExternalCommit(groupInfo: ByteArray, customConfiguration: CustomConfiguration, credentialType: MlsCredentialType): ConversationInitBundle

    suspend fun markConversationAsChildOf(childId: ByteArray, parentId: ByteArray)

    /**
     * The optional list is decoded by CoreCryptoMergePendingGroupFromExternalCommitLift, so null
     * stays distinct from empty.
     */
    suspend fun mergePendingGroupFromExternalCommit(conversationId: ByteArray): List<BufferedDecryptedMessage>?

    suspend fun mlsGenerateKeypairs(ciphersuites: List<UShort>): List<ClientId>

    suspend fun mlsInit(clientId: ByteArray, ciphersuites: List<UShort>, nbKeyPackage: UInt?)

    suspend fun mlsInitWithClientId(clientId: ByteArray, tmpClientIds: List<ClientId>, ciphersuites: List<UShort>)

    suspend fun newAddProposal(conversationId: ByteArray, keypackage: ByteArray): ProposalBundle

    suspend fun newExternalAddProposal(conversationId: ByteArray, epoch: ULong, ciphersuite: UShort, credentialType: MlsCredentialType): ByteArray

    suspend fun newRemoveProposal(conversationId: ByteArray, clientId: ByteArray): ProposalBundle

    suspend fun newUpdateProposal(conversationId: ByteArray): ProposalBundle

    suspend fun processWelcomeMessage(welcomeMessage: ByteArray, customConfiguration: CustomConfiguration): WelcomeBundle

    suspend fun proteusCryptoboxMigrate(path: String)

    suspend fun proteusDecrypt(sessionId: String, ciphertext: ByteArray): ByteArray

    suspend fun proteusEncrypt(sessionId: String, plaintext: ByteArray): ByteArray

    /**
     * Takes one plaintext and a list of session ids, and returns a map of ByteArray values keyed
     * by String.
     */
    suspend fun proteusEncryptBatched(sessions: List<String>, plaintext: ByteArray): Map<String, ByteArray>

    suspend fun proteusFingerprint(): String

    suspend fun proteusFingerprintLocal(sessionId: String): String

    /**
     * Not suspend, so it runs its native work on the calling thread before returning.
     */
    fun proteusFingerprintPrekeybundle(prekey: ByteArray): String

    suspend fun proteusFingerprintRemote(sessionId: String): String

    suspend fun proteusInit()

    fun proteusLastErrorCode(): UInt

    suspend fun proteusLastResortPrekey(): ByteArray

    fun proteusLastResortPrekeyId(): UShort

    suspend fun proteusNewPrekey(prekeyId: UShort): ByteArray

    suspend fun proteusNewPrekeyAuto(): ProteusAutoPrekeyBundle

    suspend fun proteusSessionDelete(sessionId: String)

    suspend fun proteusSessionExists(sessionId: String): Boolean

    suspend fun proteusSessionFromMessage(sessionId: String, envelope: ByteArray): ByteArray

    suspend fun proteusSessionFromPrekey(sessionId: String, prekey: ByteArray)

    suspend fun proteusSessionSave(sessionId: String)

    suspend fun randomBytes(len: UInt): ByteArray

    suspend fun removeClientsFromConversation(conversationId: ByteArray, clients: List<ClientId>): CommitBundle

    suspend fun reseedRng(seed: ByteArray)

    suspend fun restoreFromDisk()

    /**
     * Accepts any CoreCryptoCallbacks: either a user implementation or a CoreCryptoCallbacksImpl
     * that wraps a native object.
     */
    suspend fun setCallbacks(callbacks: CoreCryptoCallbacks)

    suspend fun unload()

    suspend fun updateKeyingMaterial(conversationId: ByteArray): CommitBundle

    suspend fun wipe()

    suspend fun wipeConversation(conversationId: ByteArray)

    /**
     * An empty companion that gives extension functions a CoreCryptoInterface.Companion receiver.
     */
    companion object
}
