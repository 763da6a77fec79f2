/*
 * Tests end-to-end identity by playing an ACME server. enroll feeds an enrollment hand-written
 * JSON in the order the protocol needs, and certificates are hand-built PEM blocks made of
 * key=value lines. The tests cover stashing an enrollment and initialising MLS with the resulting
 * X509 credential. They also build a PKI environment from a trust anchor, intermediates and CRLs,
 * and read member identities, with a revoked serial turning a conversation NOT_VERIFIED. Finally
 * they rotate a basic client to X509 and check that out-of-order steps, bad statuses and another
 * client's certificate are refused.
 */
package com.dorrotra.crypto

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import uniffi.core_crypto.CryptoError
import uniffi.core_crypto.E2eIdentityError

class E2eiTest {
    /**
     * A new test instance is created per method, so each test starts with an empty keystore
     * directory.
     */
    private val dir = Files.createTempDirectory("e2ei").toFile()
    /**
     * Cipher suite 1 is used for every client, key package and enrollment below.
     */
    private val cs = 1.toUShort()
    private val suites = listOf(cs)
    private val acme = "https://acme.example.org"
    private val alice = "alice:1@example.org"
    private val bob = "bob:1@example.org"
    /**
     * The same configuration creates conversations, and its custom part is passed again when a
     * member joins through a welcome.
     */
    private val config = ConversationConfiguration(cs, emptyList(), CustomConfiguration(null, null))
    private val conv = "conv".toByteArray()

    private fun open(name: String) = runBlocking {
        coreCryptoNew(File(dir, name).path, "key", "$name:1@example.org".toByteArray(), suites, 2u)
    }

    /**
     * A deferred client has no MLS identity until e2eiMlsInitOnly or a failing attempt at it is
     * made.
     */
    private fun deferred(name: String) = runBlocking { coreCryptoDeferredInit(File(dir, name).path, "key", suites, null) }

    /**
     * The body is plain key=value lines rather than base64, and the tests expect the library to
     * read fields such as serial and crl from it.
     */
    private fun cert(vararg lines: String) = "-----BEGIN CERTIFICATE-----\n${lines.joinToString("\n")}\n-----END CERTIFICATE-----"

    private fun leaf(client: String, serial: String) =
        cert("client=$client", "handle=${client.substringBefore(':')}.handle", "name=N", "domain=example.org", "serial=$serial", "crl=$acme/crl/leaf")

    /**
     * The intermediate has its own CRL URL, which registering it is expected to return as new.
     */
    private val intermediate = cert("name=Intermediate", "serial=100", "crl=$acme/crl/int")

    private fun json(s: String) = s.toByteArray()

    /** Plays the ACME server through a whole enrollment of [client]. */
    private suspend fun enroll(cc: CoreCrypto, e: E2eiEnrollment, client: String, handle: String) {
        // The four URLs in the JSON map in order to AcmeDirectory's fields, as the assertion below
        // checks.
        val directory = e.directoryResponse(json("""{"newNonce":"$acme/nonce","newAccount":"$acme/account","newOrder":"$acme/order","revokeCert":"$acme/revoke"}"""))
        assertEquals(AcmeDirectory("$acme/nonce", "$acme/account", "$acme/order", "$acme/revoke"), directory)
        // Each request takes the next nonce string from n1 to n8, and each response answers with
        // fixed JSON.
        e.newAccountRequest("n1")
        e.newAccountResponse(json("""{"status":"valid","orders":"$acme/orders"}"""))
        // The order request is expected to name both the client id and the handle.
        val orderRequest = String(e.newOrderRequest("n2"))
        assertTrue(orderRequest.contains(client) && orderRequest.contains(handle))
        val order = e.newOrderResponse(json("""{"status":"pending","authorizations":["$acme/authz/1","$acme/authz/2"]}"""))
        assertEquals(listOf("$acme/authz/1", "$acme/authz/2"), order.authorizations)
        // zip pairs the first authorization with dpop-01 and the second with oidc-01.
        for ((url, type) in order.authorizations.zip(listOf("dpop-01", "oidc-01"))) {
            e.newAuthzRequest(url, "n3")
            // Each response echoes the client id, and its challenge URL is the authorization URL
            // followed by /ch.
            val authz = e.newAuthzResponse(json(
                """{"identifier":{"type":"client-id","value":"$client"},"challenges":[{"type":"$type","url":"$url/ch","target":"$acme/target","token":"tok"}]}"""))
            assertEquals(client, authz.identifier)
            assertEquals("$url/ch", authz.challenge.url)
            // The key authorisation begins with the challenge token "tok" and a dot.
            assertTrue(authz.keyauth!!.startsWith("tok."))
        }
        val dpop = e.createDpopToken(60u, "backend-nonce")
        e.newDpopChallengeRequest(dpop, "n4")
        e.newDpopChallengeResponse(json("""{"status":"valid"}"""))
        // The refresh token given here is what getRefreshToken returns, and the rotation test
        // later relies on it surviving into a new enrollment.
        e.newOidcChallengeRequest("id-token", "refresh", "n5")
        assertEquals("refresh", e.getRefreshToken())
        // The OIDC response takes the client itself as well as the JSON.
        e.newOidcChallengeResponse(cc, json("""{"status":"valid"}"""))
        e.checkOrderRequest("$acme/order/1", "n6")
        // checkOrderResponse returns the finalize URL, and finalizeResponse below returns the
        // certificate URL.
        assertEquals("$acme/finalize", e.checkOrderResponse(json("""{"status":"ready","finalize":"$acme/finalize"}""")))
        e.finalizeRequest("n7")
        assertEquals("$acme/cert", e.finalizeResponse(json("""{"status":"valid","certificate":"$acme/cert"}""")))
        // The exchange stops at the certificate request, and callers pass the PEM chain themselves
        // afterwards.
        e.certificateRequest("n8")
    }

    @Test
    fun `an enrollment runs the ACME exchange, survives the stash and initialises MLS with X509`() = runBlocking<Unit> {
        val cc = deferred("alice")
        // The arguments are the client id, display name, handle, team, 90u and the cipher suite.
        val e = cc.e2eiNewEnrollment(alice, "Alice", "alice.handle", "team", 90u, cs)
        enroll(cc, e, alice, "alice.handle")
        // Stashing gives back a handle, and popping that handle returns the enrollment.
        val handle = cc.e2eiEnrollmentStash(e)
        val popped = cc.e2eiEnrollmentStashPop(handle)
        // A second pop of the same handle fails with InvalidState, so each stash handle is used
        // only once.
        val again = assertThrows<CoreCryptoException.E2eIdentityException> { runBlocking { cc.e2eiEnrollmentStashPop(handle) } }
        assertTrue(again.error is E2eIdentityError.InvalidState)
        // The chain is the leaf followed by the intermediate, and only the leaf's CRL URL is
        // expected back; 3u matches the three X509 key packages counted below.
        assertEquals(listOf("$acme/crl/leaf"), cc.e2eiMlsInitOnly(popped, leaf(alice, "1") + "\n" + intermediate, 3u))
        assertTrue(cc.e2eiIsEnabled(cs))
        assertEquals(3uL, cc.clientValidKeypackagesCount(cs, MlsCredentialType.X509))

        // All the null arguments leave the identity to the enrollment, and the refresh token from
        // the first enrollment is expected to carry over.
        val rotate = cc.e2eiNewRotateEnrollment(null, null, null, 90u, cs)
        assertEquals("refresh", rotate.getRefreshToken())
        enroll(cc, rotate, alice, "alice.handle")
    }

    @Test
    fun `the PKI environment takes a trust anchor, then intermediates and CRLs`() = runBlocking<Unit> {
        val cc = open("alice")
        // Before any registration, the environment reports that it is not set up and dumps as
        // null.
        assertFalse(cc.e2eiIsPkiEnvSetup())
        assertNull(cc.e2eiDumpPkiEnv())
        // An intermediate cannot be registered before a trust anchor.
        val early = assertThrows<CoreCryptoException.E2eIdentityException> { runBlocking { cc.e2eiRegisterIntermediateCa(intermediate) } }
        assertTrue(early.error is E2eIdentityError.PkiEnvironmentUnset)

        val anchor = cert("name=Root", "serial=0")
        cc.e2eiRegisterAcmeCa(anchor)
        assertTrue(cc.e2eiIsPkiEnvSetup())
        // Registering the intermediate returns its CRL distribution point as new.
        assertEquals(listOf("$acme/crl/int"), cc.e2eiRegisterIntermediateCa(intermediate))
        // The CRL body lists one revoked serial per line; the first CRL for this URL is not dirty,
        // while adding serial 8 makes the second one dirty.
        assertFalse(cc.e2eiRegisterCrl("$acme/crl/int", "7\n".toByteArray()).dirty)
        assertTrue(cc.e2eiRegisterCrl("$acme/crl/int", "7\n8\n".toByteArray()).dirty)
        // Registering the same intermediate again yields null rather than an empty list.
        assertNull(cc.e2eiRegisterIntermediateCa(intermediate))
        // The dump holds the anchor, the intermediates and the CRL URLs that have been registered.
        assertEquals(E2eiDumpedPkiEnv(anchor, listOf(intermediate), listOf("$acme/crl/int")), cc.e2eiDumpPkiEnv())
    }

    @Test
    fun `identities of members, and a revoked serial makes a conversation not verified`() = runBlocking<Unit> {
        val a = deferred("alice")
        val b = deferred("bob")
        for ((cc, id) in listOf(a to alice, b to bob)) {
            val handle = id.substringBefore(':') + ".handle"
            val e = cc.e2eiNewEnrollment(id, "N", handle, null, 90u, cs)
            enroll(cc, e, id, handle)
            // Alice's leaf has serial 1 and Bob's has serial 2, and each client starts with one
            // key package.
            cc.e2eiMlsInitOnly(e, leaf(id, if (cc === a) "1" else "2"), 1u)
        }
        a.createConversation(conv, MlsCredentialType.X509, config)
        // Bob's single X509 key package is used to add him.
        val added = a.addClientsToConversation(conv, b.clientKeypackages(cs, MlsCredentialType.X509, 1u))
        // Alice accepts her commit before Bob processes the welcome.
        a.commitAccepted(conv)
        b.processWelcomeMessage(added.welcome, config.custom)
        assertEquals(E2eiConversationState.VERIFIED, a.e2eiConversationState(conv))

        // Device identities are looked up by client id bytes.
        val identity = a.getDeviceIdentities(conv, listOf(bob.toByteArray())).single()
        assertEquals(listOf(bob, "bob.handle", "N", "example.org", DeviceStatus.VALID),
            listOf(identity.clientId, identity.handle, identity.displayName, identity.domain, identity.status))
        // The certificate is returned exactly as the leaf PEM that Bob initialised with.
        assertEquals(leaf(bob, "2"), identity.certificate)
        // User identities are keyed by the user part before the colon, with one device each here.
        val users = a.getUserIdentities(conv, listOf("alice", "bob"))
        assertEquals(listOf(alice, bob), listOf(users["alice"]!!.single().clientId, users["bob"]!!.single().clientId))

        // The leaf CRL lists serial 2, which is Bob's certificate.
        a.e2eiRegisterCrl("$acme/crl/leaf", "2\n".toByteArray())
        assertEquals(DeviceStatus.REVOKED, a.getDeviceIdentities(conv, listOf(bob.toByteArray())).single().status)
        assertEquals(E2eiConversationState.NOT_VERIFIED, a.e2eiConversationState(conv))
        // Only Alice registered the CRL, so reading the same group info gives NOT_VERIFIED for her
        // and VERIFIED for Bob.
        assertEquals(E2eiConversationState.NOT_VERIFIED, a.getCredentialInUse(added.groupInfo.payload, MlsCredentialType.X509))
        assertEquals(E2eiConversationState.VERIFIED, b.getCredentialInUse(added.groupInfo.payload, MlsCredentialType.X509))
    }

    @Test
    fun `rotating to X509 gives commits the other members decrypt`() = runBlocking<Unit> {
        val a = open("alice")
        val b = open("bob")
        // Both clients start with basic credentials, so e2ei is off and the conversation is
        // NOT_ENABLED.
        a.createConversation(conv, MlsCredentialType.BASIC, config)
        val added = a.addClientsToConversation(conv, b.clientKeypackages(cs, MlsCredentialType.BASIC, 1u))
        a.commitAccepted(conv)
        b.processWelcomeMessage(added.welcome, config.custom)
        assertFalse(a.e2eiIsEnabled(cs))
        assertEquals(E2eiConversationState.NOT_ENABLED, b.e2eiConversationState(conv))

        // An activation enrollment takes no client id, unlike e2eiNewEnrollment.
        val e = a.e2eiNewActivationEnrollment("Alice", "alice.handle", null, 90u, cs)
        enroll(a, e, alice, "alice.handle")
        // Rotation makes three X509 key packages, lists two old key packages to remove and returns
        // the leaf's CRL URL.
        val bundle = a.e2eiRotateAll(e, leaf(alice, "1"), 3u)
        assertEquals(3, bundle.newKeyPackages.size)
        assertEquals(2, bundle.keyPackageRefsToRemove.size)
        assertEquals(listOf("$acme/crl/leaf"), bundle.crlNewDistributionPoints)
        // No basic key packages remain after rotation.
        assertEquals(0uL, a.clientValidKeypackagesCount(cs, MlsCredentialType.BASIC))
        assertTrue(a.e2eiIsEnabled(cs))

        // Commits are keyed by the conversation id in lowercase hex, so "conv" becomes "636f6e76".
        val commit = bundle.commits[conv.joinToString("") { "%02x".format(it) }]!!.commit
        // Alice accepts her commit before Bob decrypts it.
        a.commitAccepted(conv)
        // Bob's decryption advances the epoch to Alice's, and afterwards he sees Alice's new
        // handle.
        assertTrue(b.decryptMessage(conv, commit).hasEpochChanged)
        assertEquals(a.conversationEpoch(conv), b.conversationEpoch(conv))
        assertEquals("alice.handle", b.getDeviceIdentities(conv, listOf(alice.toByteArray())).single().handle)
        assertEquals(E2eiConversationState.NOT_VERIFIED, b.e2eiConversationState(conv))
    }

    @Test
    fun `an enrollment refuses a step out of order, an unexpected status and another client's certificate`() = runBlocking<Unit> {
        val cc = deferred("alice")
        val e = cc.e2eiNewEnrollment(alice, "Alice", "alice", null, 90u, cs)
        // A request made before the directory response fails with InvalidState.
        val early = assertThrows<CoreCryptoException.E2eIdentityException> { runBlocking { e.newAccountRequest("n") } }
        assertTrue(early.error is E2eIdentityError.InvalidState)
        e.directoryResponse(json("""{"newNonce":"n","newAccount":"a","newOrder":"o","revokeCert":"r"}"""))
        e.newAccountRequest("n")
        // An account status of pending is refused as MalformedResponse.
        val pending = assertThrows<CoreCryptoException.E2eIdentityException> { runBlocking { e.newAccountResponse(json("""{"status":"pending"}""")) } }
        assertTrue(pending.error is E2eIdentityError.MalformedResponse)
        // A leaf issued for Bob is rejected when Alice's enrollment initialises MLS.
        val other = assertThrows<CoreCryptoException.E2eIdentityException> { runBlocking { cc.e2eiMlsInitOnly(e, leaf(bob, "2"), null) } }
        assertTrue(other.error is E2eIdentityError.InvalidCertificate)
        // After that failed initialisation, MLS is still not initialised.
        val uninitialised = assertThrows<CoreCryptoException.CryptoException> { runBlocking { cc.e2eiIsEnabled(cs) } }
        assertTrue(uninitialised.error is CryptoError.MlsNotInitialized)
    }
}
