/*
 * Exercises the MLS side of CoreCrypto end to end under JUnit 5. Every client keeps its store in a
 * temporary directory, and every suspend call runs through runBlocking. The helpers open named
 * clients, build a two-member conversation, and unwrap the CryptoError inside a thrown
 * CoreCryptoException so each test can check its subtype with is. The tests keep the order MLS
 * calls need: a member makes a commit and confirms it with commitAccepted, and only then do the
 * others apply it by decrypting it or by processing a welcome. Epochs, member lists and exported
 * secrets are compared across clients to show that their states agree.
 */
package com.dorrotra.crypto

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import uniffi.core_crypto.CryptoError

class MlsConversationTest {
    /**
     * JUnit 5 makes a new instance of the class for each test by default, so every test gets its
     * own directory and stores named alice or bob never carry over between tests.
     */
    private val dir = Files.createTempDirectory("mls").toFile()
    private val suites = listOf(1.toUShort())
    private val basic = MlsCredentialType.BASIC
    private val custom = CustomConfiguration(null, null)
    private val config = ConversationConfiguration(1u, listOf(), custom)
    private val conv = "conv".toByteArray()

    /**
     * Client ids take this form, and members() turns ids back into strings, so assertions compare
     * against id(name).
     */
    private fun id(name: String) = "$name:1@example.org"

    /**
     * Each client stores under dir/name, opened with the string key. The count of 5 = 2 + 3
     * expected in the key-package test shows that the final 2u gives a new client two key
     * packages.
     */
    private suspend fun open(name: String) = coreCryptoNew(File(dir, name).path, "key", id(name).toByteArray(), suites, 2u)

    /**
     * Fails the test unless block throws CoreCryptoException.CryptoException, whether it throws
     * another type or nothing, and returns the wrapped CryptoError so callers can test its
     * subtype.
     */
    private fun error(block: suspend () -> Unit) =
        assertThrows<CoreCryptoException.CryptoException> { runBlocking { block() } }.error

    /**
     * The result is an ordered list, so assertions rely on getClientIds listing alice before bob.
     */
    private suspend fun members(cc: CoreCrypto) = cc.getClientIds(conv).map { String(it) }

    /**
     * Leaves Alice and Bob at epoch 1 of conv. Alice confirms her add commit with commitAccepted
     * before Bob joins by the welcome, the same order the tests use for every commit.
     */
    private suspend fun pair(): Pair<CoreCrypto, CoreCrypto> {
        val alice = open("alice")
        val bob = open("bob")
        alice.createConversation(conv, basic, config)
        val welcome = alice.addClientsToConversation(conv, bob.clientKeypackages(1u, basic, 1u)).welcome
        alice.commitAccepted(conv)
        bob.processWelcomeMessage(welcome, custom)
        return alice to bob
    }

    /**
     * A deferred instance has no MLS client until mlsInit or mlsInitWithClientId runs. Because
     * mlsInit gets 3u, carol starts with 3 valid key packages. For dave, mlsGenerateKeypairs
     * returns one keypair for the single listed ciphersuite, and a key list other than that one is
     * refused as MalformedInput, while the next call with tmp still succeeds.
     */
    @Test
    fun `MLS is initialised with a client id, or with one taken over from generated keypairs`() = runBlocking<Unit> {
        val carol = coreCryptoDeferredInit(File(dir, "carol").path, "key", suites, null)
        carol.mlsInit(id("carol").toByteArray(), suites, 3u)
        assertEquals(3uL, carol.clientValidKeypackagesCount(1u, basic))
        carol.createConversation(conv, basic, config)
        assertEquals(listOf(id("carol")), members(carol))

        val dave = coreCryptoDeferredInit(File(dir, "dave").path, "key", suites, null)
        val tmp = dave.mlsGenerateKeypairs(suites)
        assertEquals(1, tmp.size)
        assertTrue(error { dave.mlsInitWithClientId(id("dave").toByteArray(), listOf(ByteArray(16)), suites) } is CryptoError.MalformedInput)
        dave.mlsInitWithClientId(id("dave").toByteArray(), tmp, suites)
        // This count of 100 is not passed in, since mlsInitWithClientId takes no count argument.
        assertEquals(100uL, dave.clientValidKeypackagesCount(1u, basic))
        dave.createConversation(conv, basic, config)
        assertEquals(listOf(id("dave")), members(dave))
    }

    /**
     * The public key is 32 bytes long, is the same on each call and differs between clients.
     */
    @Test
    fun `public key and key packages, made, counted and deleted`() = runBlocking<Unit> {
        val alice = open("alice")
        val key = alice.clientPublicKey(1u, basic)
        assertEquals(32, key.size)
        assertArrayEquals(key, alice.clientPublicKey(1u, basic))
        assertFalse(key.contentEquals(open("bob").clientPublicKey(1u, basic)))

        val kps = alice.clientKeypackages(1u, basic, 3u)
        assertEquals(3, kps.size)
        // Five is the 2 key packages made when open created the client plus the 3 just made.
        assertEquals(5uL, alice.clientValidKeypackagesCount(1u, basic))
        // The last 16 bytes of each package are passed as its reference, and deleting all three
        // brings the count to 5 - 3 = 2.
        alice.deleteKeypackages(kps.map { it.copyOfRange(it.size - 16, it.size) })
        assertEquals(2uL, alice.clientValidKeypackagesCount(1u, basic))
    }

    @Test
    fun `Alice adds Bob, they talk, and Alice removes him`() = runBlocking<Unit> {
        val alice = open("alice")
        val bob = open("bob")
        alice.createConversation(conv, basic, config)
        val added = alice.addClientsToConversation(conv, bob.clientKeypackages(1u, basic, 1u))
        // commitAccepted returns the messages held back for the new epoch; there are none yet, so
        // it is null.
        assertNull(alice.commitAccepted(conv))
        // processWelcomeMessage returns the joined conversation, whose id must equal conv.
        assertArrayEquals(conv, bob.processWelcomeMessage(added.welcome, custom).id)
        for (cc in listOf(alice, bob)) {
            assertEquals(listOf(id("alice"), id("bob")), members(cc))
            // Creation gives epoch 0 and the add commit moves it to 1 on both sides.
            assertEquals(1uL, cc.conversationEpoch(conv))
        }
        // Equal exported secrets show that both clients hold the same group state for the epoch.
        assertArrayEquals(alice.exportSecretKey(conv, 16u), bob.exportSecretKey(conv, 16u))

        val toBob = bob.decryptMessage(conv, alice.encryptMessage(conv, "hi bob".toByteArray()))
        assertEquals("hi bob", String(toBob.message!!))
        assertEquals(id("alice"), String(toBob.senderClientId!!))
        // An application message leaves the epoch unchanged.
        assertFalse(toBob.hasEpochChanged)
        assertEquals("hi alice", String(alice.decryptMessage(conv, bob.encryptMessage(conv, "hi alice".toByteArray())).message!!))

        val removal = alice.removeClientsFromConversation(conv, listOf(id("bob").toByteArray()))
        alice.commitAccepted(conv)
        assertEquals(listOf(id("alice")), members(alice))
        // Bob learns of his removal only by decrypting the commit, which reports an epoch change
        // and an inactive conversation.
        val removed = bob.decryptMessage(conv, removal.commit)
        assertTrue(removed.hasEpochChanged)
        assertFalse(removed.isActive)
    }

    /**
     * A conversation created with an external sender reports that sender back and starts at epoch
     * 0, while one created with none refuses getExternalSender with MalformedInput. Marking a
     * child needs an existing parent, and wipeConversation makes conversationExists false.
     */
    @Test
    fun `a conversation is created, found, marked as a child, and wiped`() = runBlocking<Unit> {
        val alice = open("alice")
        val sender = "external".toByteArray()
        val child = "child".toByteArray()
        assertFalse(alice.conversationExists(conv))
        alice.createConversation(conv, basic, ConversationConfiguration(1u, listOf(sender), custom))
        assertTrue(alice.conversationExists(conv))
        assertEquals(0uL, alice.conversationEpoch(conv))
        assertArrayEquals(sender, alice.getExternalSender(conv))

        alice.createConversation(child, basic, config)
        assertTrue(error { alice.getExternalSender(child) } is CryptoError.MalformedInput)
        alice.markConversationAsChildOf(child, conv)
        assertTrue(error { alice.markConversationAsChildOf(child, byteArrayOf(9)) } is CryptoError.ConversationNotFound)

        alice.wipeConversation(conv)
        assertFalse(alice.conversationExists(conv))
    }

    @Test
    fun `an update is dropped or accepted, and the other member applies its commit`() = runBlocking<Unit> {
        val (alice, bob) = pair()
        alice.updateKeyingMaterial(conv)
        // Clearing the pending commit discards it, so the epoch stays 1 and there is nothing left
        // to accept or clear; both calls fail with PendingCommitNotFound.
        alice.clearPendingCommit(conv)
        assertTrue(error { alice.commitAccepted(conv) } is CryptoError.PendingCommitNotFound)
        assertTrue(error { alice.clearPendingCommit(conv) } is CryptoError.PendingCommitNotFound)
        assertEquals(1uL, alice.conversationEpoch(conv))

        val update = alice.updateKeyingMaterial(conv)
        // A commit that adds no members carries no welcome.
        assertNull(update.welcome)
        alice.commitAccepted(conv)
        val applied = bob.decryptMessage(conv, update.commit)
        // A commit yields no application message, but it names its sender and moves Bob to epoch 2
        // with the same members and exported secret as Alice.
        assertNull(applied.message)
        assertTrue(applied.hasEpochChanged)
        assertTrue(applied.isActive)
        assertEquals(id("alice"), String(applied.senderClientId!!))
        assertEquals(2uL, bob.conversationEpoch(conv))
        assertEquals(listOf(id("alice"), id("bob")), members(bob))
        assertArrayEquals(alice.exportSecretKey(conv, 32u), bob.exportSecretKey(conv, 32u))
    }

    /**
     * A message from an epoch the receiver has not reached is refused with BufferedFutureMessage
     * and kept. It is handed back by whichever call moves the receiver into that epoch: decrypting
     * the commit, or accepting its own commit.
     */
    @Test
    fun `a message of a later epoch is kept until the commit arrives or is accepted`() = runBlocking<Unit> {
        val (alice, bob) = pair()
        val commit = alice.updateKeyingMaterial(conv).commit
        alice.commitAccepted(conv)
        val early = alice.encryptMessage(conv, "early".toByteArray())
        // Alice is at epoch 2 after accepting her commit and Bob is still at 1, so her message is
        // ahead of him.
        assertTrue(error { bob.decryptMessage(conv, early) } is CryptoError.BufferedFutureMessage)
        // Applying the commit moves Bob to epoch 2 and returns the kept message together with its
        // sender.
        val buffered = bob.decryptMessage(conv, commit).bufferedMessages!!
        assertEquals(listOf("early"), buffered.map { String(it.message!!) })
        assertEquals(id("alice"), String(buffered[0].senderClientId!!))

        // Alice applies Bob's commit and reaches epoch 3, but Bob has not confirmed it and stays
        // at 2, so her next message is kept again.
        alice.decryptMessage(conv, bob.updateKeyingMaterial(conv).commit)
        val later = alice.encryptMessage(conv, "later".toByteArray())
        assertTrue(error { bob.decryptMessage(conv, later) } is CryptoError.BufferedFutureMessage)
        // Confirming his commit moves Bob to epoch 3 and returns the kept message.
        assertEquals(listOf("later"), bob.commitAccepted(conv)!!.map { String(it.message!!) })
    }

    @Test
    fun `an unknown conversation, a second creation and removing a non-member are refused`() = runBlocking<Unit> {
        val (alice, bob) = pair()
        val unknown = byteArrayOf(9)
        assertTrue(error { alice.encryptMessage(unknown, byteArrayOf(1)) } is CryptoError.ConversationNotFound)
        // The message is valid for conv, so only the unknown id makes Bob's decrypt fail.
        assertTrue(error { bob.decryptMessage(unknown, alice.encryptMessage(conv, byteArrayOf(1))) } is CryptoError.ConversationNotFound)
        assertTrue(error { alice.createConversation(conv, basic, config) } is CryptoError.ConversationAlreadyExists)
        assertTrue(error { alice.removeClientsFromConversation(conv, listOf(id("carol").toByteArray())) } is CryptoError.ClientNotFound)
        // None of the refused calls changed the group.
        assertEquals(listOf(id("alice"), id("bob")), members(alice))
    }

    @Test
    fun `a message decrypted twice and a commit of an earlier epoch are refused`() = runBlocking<Unit> {
        val (alice, bob) = pair()
        val message = alice.encryptMessage(conv, "once".toByteArray())
        bob.decryptMessage(conv, message)
        assertTrue(error { bob.decryptMessage(conv, message) } is CryptoError.DuplicateMessage)

        val commit = alice.updateKeyingMaterial(conv).commit
        alice.commitAccepted(conv)
        bob.decryptMessage(conv, commit)
        assertTrue(error { bob.decryptMessage(conv, commit) } is CryptoError.WrongEpoch)
        assertEquals(2uL, bob.conversationEpoch(conv))
    }
}
