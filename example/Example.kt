package example

import com.dorrotra.crypto.ConversationConfiguration
import com.dorrotra.crypto.CustomConfiguration
import com.dorrotra.crypto.MlsCredentialType
import com.dorrotra.crypto.coreCryptoNew
import com.dorrotra.crypto.version
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking

// Two clients, Alice and Bob, talk to each other first over Proteus, then in an MLS conversation.
// Run it with the command in the README's "Example" section.
fun main() = runBlocking<Unit> {
    // The version is printed first, so the output shows which native library the run used.
    println("core_crypto_ffi ${version()}")
    // Each client keeps its own store in a subdirectory of this fresh temp directory, so runs
    // never share state.
    val dir = Files.createTempDirectory("example").toFile()
    val suites = listOf(1.toUShort())
    // Both clients are built with the same one-entry ciphersuite list, so suites[0] fits each of
    // them.
    val alice = coreCryptoNew(File(dir, "alice").path, "key", "alice:1@example.org".toByteArray(), suites, 2u)
    val bob = coreCryptoNew(File(dir, "bob").path, "key", "bob:1@example.org".toByteArray(), suites, 2u)

    // Proteus: Alice opens a session from one of Bob's prekeys, Bob opens his from her first message.
    alice.proteusInit()
    bob.proteusInit()
    // Bob must run proteusInit before he can make a prekey; its pkb bundle is what Alice opens her
    // session from.
    val bobPrekey = bob.proteusNewPrekeyAuto()
    alice.proteusSessionFromPrekey("bob", bobPrekey.pkb)
    val toBob = alice.proteusEncrypt("bob", "Hello Bob, this is Alice".toByteArray())
    // Bob has no session yet, so the first message goes through proteusSessionFromMessage, which
    // creates "alice" and decrypts in one step.
    println("Proteus, Bob got:   " + String(bob.proteusSessionFromMessage("alice", toBob)))
    val toAlice = bob.proteusEncrypt("alice", "Hello Alice, Bob here".toByteArray())
    println("Proteus, Alice got: " + String(alice.proteusDecrypt("bob", toAlice)))

    // MLS: Alice creates a conversation and adds Bob by one of his key packages; Bob joins by the welcome.
    val conversation = "example-conversation".toByteArray()
    // The same configuration is passed to the welcome, so both sides use the same settings.
    val custom = CustomConfiguration(keyRotationSpan = null, wirePolicy = null)
    alice.createConversation(conversation, MlsCredentialType.BASIC, ConversationConfiguration(suites[0], emptyList(), custom))
    val bobKeyPackages = bob.clientKeypackages(suites[0], MlsCredentialType.BASIC, 1u)
    val added = alice.addClientsToConversation(conversation, bobKeyPackages)
    // No server confirms the add, so Alice accepts her own commit now and moves to the epoch Bob
    // joins at.
    alice.commitAccepted(conversation)
    val joined = bob.processWelcomeMessage(added.welcome, custom)
    println("MLS, Bob joined:    " + String(joined.id) + ", epoch " + bob.conversationEpoch(joined.id))
    // Sorting makes the printed member list independent of the order the ids come back in.
    println("MLS, members:       " + alice.getClientIds(conversation).map { String(it) }.sorted())

    val toGroup = alice.encryptMessage(conversation, "Welcome to the conversation, Bob".toByteArray())
    val got = bob.decryptMessage(conversation, toGroup)
    // The example asserts that message and sender are present; !! throws if either is null.
    println("MLS, Bob got:       " + String(got.message!!) + " (from " + String(got.senderClientId!!) + ")")
    val reply = bob.encryptMessage(conversation, "Thanks, Alice".toByteArray())
    val back = alice.decryptMessage(conversation, reply)
    println("MLS, Alice got:     " + String(back.message!!) + " (from " + String(back.senderClientId!!) + ")")

    alice.wipe()
    bob.wipe()
    dir.delete()
}
