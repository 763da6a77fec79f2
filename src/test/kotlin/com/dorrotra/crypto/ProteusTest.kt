/*
 * Tests the Proteus side of CoreCrypto: identity and prekeys, sessions built from a prekey bundle
 * or from a first message, batch encryption, session storage, cryptobox migration and error
 * reporting. open() creates a client in a fresh temporary directory and, unless told not to, runs
 * proteusInit, which every Proteus call needs first. Each side names its sessions with its own
 * strings, so alice's "to-bob" and bob's "to-alice" are the two ends of one session. failure()
 * unwraps the CryptoError from a thrown CoreCryptoException so tests can check its subtype.
 */
package com.dorrotra.crypto

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import uniffi.core_crypto.CryptoError

class ProteusTest {
    private val dir = Files.createTempDirectory("proteus").toFile()

    /**
     * open is not a suspend function, so it runs its own runBlocking. Passing init = false leaves
     * Proteus uninitialised for the error test.
     */
    private fun open(name: String, init: Boolean = true) = runBlocking {
        val cc = coreCryptoNew(File(dir, name).path, "key", "$name:1@example.org".toByteArray(), listOf(1.toUShort()), 2u)
        if (init) cc.proteusInit()
        cc
    }

    private fun failure(block: suspend () -> Unit) =
        assertThrows<CoreCryptoException.CryptoException> { runBlocking { block() } }.error

    @Test
    fun `an identity and its prekeys`() = runBlocking<Unit> {
        val alice = open("alice")
        val own = alice.proteusFingerprint()
        // The fingerprint is 64 lowercase hex digits, and calling proteusInit a second time keeps
        // the same identity.
        assertTrue(own.matches(Regex("[0-9a-f]{64}")))
        alice.proteusInit()
        assertEquals(own, alice.proteusFingerprint())
        assertNotEquals(own, open("bob").proteusFingerprint())

        // Every prekey bundle, the last-resort one included, carries the identity's fingerprint.
        assertEquals(own, alice.proteusFingerprintPrekeybundle(alice.proteusNewPrekey(0u)))
        alice.proteusNewPrekey(2u)
        val auto = alice.proteusNewPrekeyAuto()
        // Ids 0 and 2 are already taken, so the automatic ids come out as 1 and then 3.
        assertEquals(1.toUShort(), auto.id)
        assertEquals(own, alice.proteusFingerprintPrekeybundle(auto.pkb))
        assertEquals(3.toUShort(), alice.proteusNewPrekeyAuto().id)
        // The last-resort prekey has id 65535.
        assertEquals(65535.toUShort(), alice.proteusLastResortPrekeyId())
        assertEquals(own, alice.proteusFingerprintPrekeybundle(alice.proteusLastResortPrekey()))
        // Bytes that are not a prekey bundle give MalformedInput.
        assertTrue(failure { alice.proteusFingerprintPrekeybundle(byteArrayOf(1, 2, 3)) } is CryptoError.MalformedInput)
    }

    @Test
    fun `two clients talk through a session from a prekey and one from a message`() = runBlocking<Unit> {
        val alice = open("alice")
        val bob = open("bob")
        alice.proteusSessionFromPrekey("to-bob", bob.proteusNewPrekeyAuto().pkb)
        val hello = alice.proteusEncrypt("to-bob", "hello bob".toByteArray())
        // Bob builds his end from Alice's first message, and the same call returns its plaintext.
        assertArrayEquals("hello bob".toByteArray(), bob.proteusSessionFromMessage("to-alice", hello))
        val reply = bob.proteusEncrypt("to-alice", "hi alice".toByteArray())
        assertArrayEquals("hi alice".toByteArray(), alice.proteusDecrypt("to-bob", reply))
        val again = alice.proteusEncrypt("to-bob", "again".toByteArray())
        assertArrayEquals("again".toByteArray(), bob.proteusDecrypt("to-alice", again))
        // A run of successful calls leaves the last error code at 0.
        assertEquals(0u, bob.proteusLastErrorCode())

        // Each side's remote fingerprint is the other side's identity, and its local fingerprint
        // is its own.
        assertEquals(bob.proteusFingerprint(), alice.proteusFingerprintRemote("to-bob"))
        assertEquals(alice.proteusFingerprint(), bob.proteusFingerprintRemote("to-alice"))
        assertEquals(alice.proteusFingerprint(), alice.proteusFingerprintLocal("to-bob"))
        assertEquals(bob.proteusFingerprint(), bob.proteusFingerprintLocal("to-alice"))
    }

    @Test
    fun `one plaintext encrypted for several sessions at once`() = runBlocking<Unit> {
        val alice = open("alice")
        val bob = open("bob")
        val carol = open("carol")
        // Bob's session is built from his last-resort prekey and Carol's from prekey 7.
        alice.proteusSessionFromPrekey("bob", bob.proteusLastResortPrekey())
        alice.proteusSessionFromPrekey("carol", carol.proteusNewPrekey(7u))
        // The result maps each session name to the ciphertext for that session, and each recipient
        // opens its ciphertext as a first message.
        val batch = alice.proteusEncryptBatched(listOf("bob", "carol"), "to all".toByteArray())
        assertEquals(setOf("bob", "carol"), batch.keys)
        assertArrayEquals("to all".toByteArray(), bob.proteusSessionFromMessage("alice", batch.getValue("bob")))
        assertArrayEquals("to all".toByteArray(), carol.proteusSessionFromMessage("alice", batch.getValue("carol")))
    }

    @Test
    fun `sessions exist until deleted, and an unknown one cannot be saved or deleted`() = runBlocking<Unit> {
        val alice = open("alice")
        val bob = open("bob")
        assertFalse(alice.proteusSessionExists("bob"))
        alice.proteusSessionFromPrekey("bob", bob.proteusNewPrekeyAuto().pkb)
        assertTrue(alice.proteusSessionExists("bob"))
        // Saving an existing session succeeds. After deletion, both save and delete fail with
        // ProteusSessionNotFound.
        alice.proteusSessionSave("bob")
        alice.proteusSessionDelete("bob")
        assertFalse(alice.proteusSessionExists("bob"))
        assertTrue(failure { alice.proteusSessionSave("bob") } is CryptoError.ProteusSessionNotFound)
        assertTrue(failure { alice.proteusSessionDelete("bob") } is CryptoError.ProteusSessionNotFound)
    }

    @Test
    fun `a cryptobox identity is taken over, from a directory only`() = runBlocking<Unit> {
        val alice = open("alice")
        // The cryptobox is a directory holding a file named identity.
        val box = File(dir, "box").apply { mkdir() }
        val identity = ByteArray(32) { (it * 7 + 1).toByte() }
        File(box, "identity").writeBytes(identity)
        alice.proteusCryptoboxMigrate(box.path)
        // After migration, the fingerprint is expected to be the lowercase hex of the 32 bytes
        // written.
        assertEquals(identity.joinToString("") { "%02x".format(it) }, alice.proteusFingerprint())
        // A path to a file rather than a directory is refused with MalformedInput.
        assertTrue(failure { alice.proteusCryptoboxMigrate(File(box, "identity").path) } is CryptoError.MalformedInput)
    }

    @Test
    fun `every Proteus call before proteusInit fails`() = runBlocking<Unit> {
        val alice = open("alice", init = false)
        assertTrue(failure { alice.proteusFingerprint() } is CryptoError.ProteusNotInitialized)
        assertTrue(failure { alice.proteusNewPrekeyAuto() } is CryptoError.ProteusNotInitialized)
        assertTrue(failure { alice.proteusLastResortPrekeyId() } is CryptoError.ProteusNotInitialized)
    }

    @Test
    fun `decrypting on an unknown session or the same message twice fails, with its error code`() = runBlocking<Unit> {
        val alice = open("alice")
        val bob = open("bob")
        alice.proteusSessionFromPrekey("bob", bob.proteusNewPrekeyAuto().pkb)
        val first = alice.proteusEncrypt("bob", "once".toByteArray())
        // Bob has no session named alice yet, so proteusDecrypt fails and the last error code
        // becomes 102.
        assertTrue(failure { bob.proteusDecrypt("alice", first) } is CryptoError.ProteusSessionNotFound)
        assertEquals(102u, bob.proteusLastErrorCode())
        // The same first message still builds the session, so the failed decrypt did not use it
        // up.
        bob.proteusSessionFromMessage("alice", first)
        val second = alice.proteusEncrypt("bob", "twice".toByteArray())
        assertArrayEquals("twice".toByteArray(), bob.proteusDecrypt("alice", second))
        // A replay fails with DuplicateMessage, and the last error code becomes 209.
        assertTrue(failure { bob.proteusDecrypt("alice", second) } is CryptoError.DuplicateMessage)
        assertEquals(209u, bob.proteusLastErrorCode())
    }
}
