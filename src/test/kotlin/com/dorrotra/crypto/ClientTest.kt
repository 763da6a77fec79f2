/*
 * Tests a client's life cycle against the native library. Opening a client in any of three ways
 * creates its keystore file. Native failures reach the caller as CoreCryptoException carrying the
 * typed error and its message. After unload, wipe, close or destroy, later calls fail. Every
 * client here uses the passphrase "key" and cipher suite 1.
 */
package com.dorrotra.crypto

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import uniffi.core_crypto.CryptoError
import uniffi.core_crypto.E2eIdentityError

class ClientTest {
    /**
     * JUnit 5 by default creates a new instance for each test method, so each test gets a fresh
     * directory and can reuse names such as alice.
     */
    private val dir = Files.createTempDirectory("client").toFile()
    private val suites = listOf(1.toUShort())

    private fun open(name: String) = runBlocking {
        coreCryptoNew(File(dir, name).path, "key", "$name:1@example.org".toByteArray(), suites, 2u)
    }

    @Test
    fun `opening a client writes its keystore, in all three ways`() = runBlocking<Unit> {
        assertTrue(version().isNotEmpty())
        open("alice")
        assertTrue(File(dir, "alice").exists())
        CoreCrypto.new(File(dir, "bob").path, "key", "bob:1@example.org".toByteArray(), suites, null)
        assertTrue(File(dir, "bob").exists())
        // The deferred form takes no client id, so it can open a keystore before MLS has an
        // identity.
        val deferred = coreCryptoDeferredInit(File(dir, "carol").path, "key", suites, null)
        assertTrue(File(dir, "carol").exists())
        // A deferred client has no MLS until it is initialised.
        val e = assertThrows<CoreCryptoException.CryptoException> { runBlocking { deferred.conversationExists(byteArrayOf(1)) } }
        assertTrue(e.error is CryptoError.MlsNotInitialized)
    }

    @Test
    fun `random bytes and reseeding`() = runBlocking<Unit> {
        val alice = open("alice")
        val a = alice.randomBytes(32u)
        assertEquals(32, a.size)
        // Two draws of 32 bytes are expected to differ.
        assertFalse(a.contentEquals(alice.randomBytes(32u)))
        // A 32-byte seed is accepted, while the 31-byte seed below is rejected as MalformedInput.
        alice.reseedRng(ByteArray(32) { it.toByte() })
        val e = assertThrows<CoreCryptoException.CryptoException> { runBlocking { alice.reseedRng(ByteArray(31)) } }
        assertTrue(e.error is CryptoError.MalformedInput)
    }

    @Test
    fun `a native failure reaches the caller with its variant and message`() = runBlocking<Unit> {
        val alice = open("alice")
        // The missing conversation id is the single byte 0xab, and the message is expected to show
        // it as "ab".
        val crypto = assertThrows<CoreCryptoException.CryptoException> { runBlocking { alice.conversationEpoch(byteArrayOf(0xab.toByte())) } }
        assertTrue(crypto.error is CryptoError.ConversationNotFound)
        assertTrue(crypto.error.message.contains("ab"))
        // With no PKI environment registered, even a bare certificate header fails with
        // PkiEnvironmentUnset.
        val e2e = assertThrows<CoreCryptoException.E2eIdentityException> { runBlocking { alice.e2eiRegisterIntermediateCa("-----BEGIN CERTIFICATE-----") } }
        assertTrue(e2e.error is E2eIdentityError.PkiEnvironmentUnset)
        assertNotEquals("", e2e.error.message)
    }

    @Test
    fun `after unload or wipe every call fails, and wipe deletes the keystore`() = runBlocking<Unit> {
        val alice = open("alice")
        // restoreFromDisk runs first, so unload is exercised on a client that has just been used.
        alice.restoreFromDisk()
        alice.unload()
        val unloaded = assertThrows<CoreCryptoException.CryptoException> { runBlocking { alice.randomBytes(1u) } }
        assertTrue(unloaded.error is CryptoError.ClientClosed)

        val bob = open("bob")
        // wipe removes the keystore file as well as closing the client, while unload above leaves
        // its file in place.
        bob.wipe()
        assertFalse(File(dir, "bob").exists())
        val wiped = assertThrows<CoreCryptoException.CryptoException> { runBlocking { bob.restoreFromDisk() } }
        assertTrue(wiped.error is CryptoError.ClientClosed)
    }

    @Test
    fun `a closed or destroyed object refuses calls before they reach the library`() = runBlocking<Unit> {
        // close and destroy are checked through IllegalStateException rather than a
        // CoreCryptoException, so the refusal is expected before any native error status exists.
        val alice = open("alice")
        alice.close()
        assertThrows<IllegalStateException> { runBlocking { alice.randomBytes(1u) } }
        val bob = open("bob")
        bob.destroy()
        // A second destroy is expected not to throw.
        bob.destroy()
        assertThrows<IllegalStateException> { bob.proteusLastErrorCode() }
    }
}
