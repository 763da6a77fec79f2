/*
 * Covers MLS proposals, joins from outside a group by external proposal or external commit, and
 * how a member consults its CoreCryptoCallbacks before accepting such changes. Gate acts as the
 * callbacks: it gives an answer the test can change between calls and records each question as a
 * list, so tests assert exactly which callback ran and with which conversation, client and member
 * lists. group() sets up Alice and Bob at epoch 1 and also returns the group info an outsider
 * needs for an external commit. Callbacks are installed before the decrypt that needs them,
 * because the questions are asked while an incoming proposal or commit is processed.
 */
package com.dorrotra.crypto

import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.assertTimeoutPreemptively
import uniffi.core_crypto.CryptoError

class MlsProposalTest {
    private val dir = Files.createTempDirectory("proposal").toFile()
    private val basic = MlsCredentialType.BASIC
    private val custom = CustomConfiguration(null, null)
    private val config = ConversationConfiguration(1u, listOf(), custom)
    private val conv = "conv".toByteArray()
    /**
     * Members are compared as these strings, in the order alice, bob, carol.
     */
    private val alice = id("alice")
    private val bob = id("bob")
    private val carol = id("carol")

    /** Answers every question with [answer] (or fails when it is null), after a pause, and records what it was asked. */
    private class Gate(@Volatile var answer: Boolean? = true) : CoreCryptoCallbacks {
        // Each entry is the callback name followed by its arguments as strings. A copy-on-write
        // list lets entries be added from whatever thread runs the callback while the test reads
        // the list.
        val asked = CopyOnWriteArrayList<List<Any?>>()

        // The question is recorded after the pause but before the answer, so a call that fails on
        // a null answer is still counted.
        private suspend fun ask(vararg question: Any?): Boolean {
            delay(20)
            asked += question.toList()
            return answer ?: TODO("no answer")
        }

        override suspend fun authorize(conversationId: ByteArray, clientId: ClientId) =
            ask("authorize", String(conversationId), String(clientId))

        override suspend fun userAuthorize(conversationId: ByteArray, externalClientId: ClientId, existingClients: List<ClientId>) =
            ask("userAuthorize", String(conversationId), String(externalClientId), existingClients.map { String(it) })

        override suspend fun clientIsExistingGroupUser(conversationId: ByteArray, clientId: ClientId, existingClients: List<ClientId>, parentConversationClients: List<ClientId>?) =
            ask("clientIsExistingGroupUser", String(conversationId), String(clientId), existingClients.map { String(it) }, parentConversationClients?.map { String(it) })
    }

    private fun id(name: String) = "$name:1@example.org"

    private suspend fun open(name: String) = coreCryptoNew(File(dir, name).path, "key", id(name).toByteArray(), listOf(1.toUShort()), 2u)

    private fun error(block: suspend () -> Unit) =
        assertThrows<CoreCryptoException.CryptoException> { runBlocking { block() } }.error

    private suspend fun members(cc: CoreCrypto) = cc.getClientIds(conv).map { String(it) }

    /** Alice and Bob in [conv] at epoch 1, and the group info of that epoch. */
    private suspend fun group(): Triple<CoreCrypto, CoreCrypto, ByteArray> {
        val a = open("alice")
        val b = open("bob")
        a.createConversation(conv, basic, config)
        val added = a.addClientsToConversation(conv, b.clientKeypackages(1u, basic, 1u))
        a.commitAccepted(conv)
        b.processWelcomeMessage(added.welcome, custom)
        // The group info comes from the add commit, so it describes epoch 1.
        return Triple(a, b, added.groupInfo.payload)
    }

    @Test
    fun `proposals are made, cleared, and committed by their sender`() = runBlocking<Unit> {
        // Alice proposes adding Carol, updating herself and removing Bob, then withdraws the
        // update. A second withdrawal fails because that proposal is gone.
        val (a, b) = group()
        val c = open("carol")
        a.newAddProposal(conv, c.clientKeypackages(1u, basic, 1u)[0])
        val update = a.newUpdateProposal(conv)
        a.newRemoveProposal(conv, bob.toByteArray())
        a.clearPendingProposal(conv, update.proposalRef)
        assertTrue(error { a.clearPendingProposal(conv, update.proposalRef) } is CryptoError.PendingProposalNotFound)

        // The commit carries the remaining add and remove, so the members become Alice and Carol.
        // With nothing left pending, a second commitPendingProposals returns null.
        val commit = a.commitPendingProposals(conv)!!
        a.commitAccepted(conv)
        assertNull(a.commitPendingProposals(conv))
        assertEquals(listOf(alice, carol), members(a))
        c.processWelcomeMessage(commit.welcome!!, custom)
        assertEquals(listOf(alice, carol), members(c))
        // Carol joins straight into epoch 2.
        assertEquals(2uL, c.conversationEpoch(conv))
        // Bob applies the commit that removes him and finds the conversation inactive.
        assertFalse(b.decryptMessage(conv, commit.commit).isActive)
    }

    @Test
    fun `a proposal received by another member is kept and committed by that member`() = runBlocking<Unit> {
        val (a, b) = group()
        val c = open("carol")
        val received = b.decryptMessage(conv, a.newAddProposal(conv, c.clientKeypackages(1u, basic, 1u)[0]).proposal)
        // A received proposal yields no message and a commit delay of 0. Bob stores it, so his own
        // commitPendingProposals includes it.
        assertNull(received.message)
        assertEquals(0uL, received.commitDelay)

        val commit = b.commitPendingProposals(conv)!!
        b.commitAccepted(conv)
        a.decryptMessage(conv, commit.commit)
        c.processWelcomeMessage(commit.welcome!!, custom)
        for (cc in listOf(a, b, c)) assertEquals(listOf(alice, bob, carol), members(cc))
    }

    @Test
    fun `an outsider proposes to join, a member lets it in, and it joins by the welcome`() = runBlocking<Unit> {
        val (a, b) = group()
        val gate = Gate()
        a.setCallbacks(gate)
        val c = open("carol")
        val received = a.decryptMessage(conv, c.newExternalAddProposal(conv, 1u, 1u, basic))
        assertNull(received.message)
        // Carol is not a member, so her external add proposal makes Alice ask userAuthorize
        // exactly once, with Carol and the current members.
        assertEquals(listOf(listOf("userAuthorize", "conv", carol, listOf(alice, bob))), gate.asked)

        // The stored external proposal is committed like any other, and its welcome lets Carol in.
        val commit = a.commitPendingProposals(conv)!!
        a.commitAccepted(conv)
        b.decryptMessage(conv, commit.commit)
        c.processWelcomeMessage(commit.welcome!!, custom)
        for (cc in listOf(a, b, c)) assertEquals(listOf(alice, bob, carol), members(cc))
    }

    @Test
    fun `an outsider joins by an external commit, or gives it up`() = runBlocking<Unit> {
        val (a, b, info) = group()
        val c = open("carol")
        c.joinByExternalCommit(info, custom, basic)
        // Clearing the pending join discards it, leaving nothing to merge and no conversation.
        c.clearPendingGroupFromExternalCommit(conv)
        assertTrue(error { c.mergePendingGroupFromExternalCommit(conv) } is CryptoError.ConversationNotFound)
        assertFalse(c.conversationExists(conv))

        val join = c.joinByExternalCommit(info, custom, basic)
        assertArrayEquals(conv, join.conversationId)
        // Merging turns the pending join into Carol's conversation, after which there is no
        // pending join left to clear.
        assertNull(c.mergePendingGroupFromExternalCommit(conv))
        assertTrue(error { c.clearPendingGroupFromExternalCommit(conv) } is CryptoError.ConversationNotFound)

        val parent = "team".toByteArray()
        b.createConversation(parent, basic, config)
        // Only Bob marks conv as a child of team, whose only member is Bob.
        b.markConversationAsChildOf(conv, parent)
        val (gateA, gateB) = Gate() to Gate()
        a.setCallbacks(gateA)
        b.setCallbacks(gateB)
        assertTrue(a.decryptMessage(conv, join.commit).hasEpochChanged)
        b.decryptMessage(conv, join.commit)
        // Both members ask clientIsExistingGroupUser while applying the external commit. Alice's
        // question has null parent clients, and Bob's lists the members of team.
        assertEquals(listOf(listOf("clientIsExistingGroupUser", "conv", carol, listOf(alice, bob), null)), gateA.asked)
        assertEquals(listOf(listOf("clientIsExistingGroupUser", "conv", carol, listOf(alice, bob), listOf(bob))), gateB.asked)
        for (cc in listOf(a, b, c)) {
            assertEquals(listOf(alice, bob, carol), members(cc))
            // The external commit moves every member, Carol included, to epoch 2.
            assertEquals(2uL, cc.conversationEpoch(conv))
        }
        assertEquals("hello", String(a.decryptMessage(conv, c.encryptMessage(conv, "hello".toByteArray())).message!!))
    }

    @Test
    fun `authorize is asked for a commit that removes members, and a refusal or a failed callback leaves the group as it was`() = runBlocking<Unit> {
        // Bob's gate refuses every question, and a plain update commit does not consult it at all.
        val (a, b) = group()
        val gate = Gate(answer = false)
        b.setCallbacks(gate)
        val update = a.updateKeyingMaterial(conv)
        a.commitAccepted(conv)
        b.decryptMessage(conv, update.commit)
        assertTrue(gate.asked.isEmpty())

        val removal = a.removeClientsFromConversation(conv, listOf(bob.toByteArray()))
        // A removal commit makes Bob ask authorize about the committer, Alice. The refusal raises
        // Unauthorized and leaves Bob at epoch 2 with both members, so the same commit can be
        // applied again later.
        assertTrue(error { b.decryptMessage(conv, removal.commit) } is CryptoError.Unauthorized)
        assertEquals(listOf(listOf("authorize", "conv", alice)), gate.asked)
        assertEquals(listOf(alice, bob), members(b))
        assertEquals(2uL, b.conversationEpoch(conv))

        gate.answer = null
        // With a null answer the callback throws, and the decrypt must still end within 5 seconds
        // and report Unauthorized.
        val failed = assertTimeoutPreemptively(Duration.ofSeconds(5)) { error { b.decryptMessage(conv, removal.commit) } }
        assertTrue(failed is CryptoError.Unauthorized)
        assertEquals(listOf(alice, bob), members(b))

        gate.answer = true
        assertFalse(b.decryptMessage(conv, removal.commit).isActive)
        // Three questions in all: the refused, failed and granted attempts, each recorded before
        // its answer.
        assertEquals(3, gate.asked.size)
    }

    @Test
    fun `external proposals and commits fail without callbacks, and are refused by a false answer`() = runBlocking<Unit> {
        val (a, b, info) = group()
        val c = open("carol")
        // Carol makes both an external add proposal and an external commit from the epoch-1 group
        // info.
        val proposal = c.newExternalAddProposal(conv, 1u, 1u, basic)
        val commit = c.joinByExternalCommit(info, custom, basic).commit
        for (payload in listOf(proposal, commit)) {
            // Alice has no callbacks installed, so either payload fails with CallbacksNotSet.
            assertTrue(error { a.decryptMessage(conv, payload) } is CryptoError.CallbacksNotSet)
        }
        b.setCallbacks(Gate(answer = false))
        for (payload in listOf(proposal, commit)) {
            assertTrue(error { b.decryptMessage(conv, payload) } is CryptoError.Unauthorized)
        }
        assertEquals(listOf(alice, bob), members(b))
        // A refused external proposal is not stored, so Bob has nothing to commit.
        assertNull(b.commitPendingProposals(conv))
    }
}
