/*
 * Wraps one Rust core-crypto object in a Kotlin class. Each method lowers its arguments, calls the
 * matching FFI function on a cloned pointer and lifts the result. Lifetime rests on callCounter.
 * It starts at 1 for the object's own reference, callWithPointer raises it for each call in
 * flight, and destroy or close drops the own reference once. Whichever decrement reaches zero runs
 * the cleaner, which frees the Rust object. Most methods are suspend and hand the started Rust
 * future to uniffiRustCallAsync. proteusFingerprintPrekeybundle, proteusLastErrorCode and
 * proteusLastResortPrekeyId run synchronously. The companion's new builds an instance from the
 * pointer that a Rust constructor future yields.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A core-crypto client. Built like E2eiEnrollment: it owns one Rust reference, released once by
 * destroy/close or by the cleaner, and every call goes through callWithPointer.
 */
@Suppress("NAME_SHADOWING")
open class CoreCrypto :
        Disposable, AutoCloseable, CoreCryptoInterface
         {

    // Takes ownership of the one Rust reference it is given and never clones it here. The
    // cleaner's free call later balances exactly that reference, such as the one new lifts from
    // its constructor future.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The action holds only the raw pointer, never `this`, so the object can still become
        // unreachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        // With no Rust object behind it, any method reaches uniffiClonePointer, whose pointer!!
        // throws NullPointerException. By then callWithPointer has already raised the counter, but
        // its finally block lowers it again, so destroy still works afterwards.
        this.pointer = null
        // Reads the pointer property that was just set to null, so the registered action has
        // nothing to free; registering still gives destroy and close a cleanable to call.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Null only for objects built from NoPointer. Within this class it is read only when building
    // the cleanup action and in uniffiClonePointer.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Guards destroy so that the object's own count in callCounter is given up at most once,
    // however many times and from however many threads destroy or close run.
    private val wasDestroyed = AtomicBoolean(false)
    // 1 is the object's own reference; each call in flight adds one.
    private val callCounter = AtomicLong(1)

    // Gives up the object's own reference. Example: on an idle object the counter goes 1 → 0, so
    // clean runs at once. With two calls in flight the counter goes 3 → 2; the calls' finally
    // blocks then take it to 1 and to 0, and the second call to finish runs clean.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If calls are still running, the last of them to finish calls clean instead.
            if (this.callCounter.decrementAndGet() == 0L) {
                // callWithPointer refuses to increment at 0, so the counter cannot rise again once
                // it reaches zero. As a result, these two paths reach clean at most once.
                cleanable.clean()
            }
        }
    }

    // @Synchronized serialises close calls on this object's monitor. The once-only rule itself
    // comes from wasDestroyed in destroy, so AutoCloseable use, such as Kotlin's use block,
    // releases the reference the same way destroy does.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block with a fresh clone of the Rust pointer while holding one count in callCounter.
    // Example: counter 1 → compareAndSet to 2 → block → finally back to 1. The loop re-reads the
    // counter whenever another thread changed it between get and compareAndSet, so no increment is
    // lost and none lands after zero. Because the function is inline, non-local returns and
    // exceptions from block pass straight through, and the finally block still decrements. For
    // suspend methods, block only starts the Rust future, so the count covers starting it, not
    // awaiting it.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Snapshot for the compareAndSet below; a stale value makes compareAndSet fail and the
            // loop retry.
            val c = this.callCounter.get()
            // Zero means the own reference and every in-flight call are gone and clean has already
            // been invoked, so the Rust object may be freed.
            if (c == 0L) {
                // Thrown before any FFI call, so a destroyed object never passes its pointer to
                // Rust.
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to Long.MIN_VALUE, which would defeat the zero test.
            // Reaching this needs Long.MAX_VALUE - 1 calls in flight at once.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Rust gets its own clone, which an async future may keep beyond this block.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs on the thread whose decrement reached zero, which after destroy is the last
                // call to leave, even when block threw.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Frees the single Rust reference this object owns through the FFI free function; status
         * is the out-parameter that uniffiRustCall supplies.
         */
        override fun run() {
            // Null only for NoPointer objects: nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_free_corecrypto(ptr, status)
                }
            }
        }
    }

    // Asks Rust for a second reference to the same object and returns it, so each FFI method
    // receives a reference of its own while this object's pointer stays untouched. Throws
    // NullPointerException for NoPointer objects.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_clone_corecrypto(pointer!!, status)
        }
    }

    // Each async method starts the Rust future under callWithPointer, then polls, completes and
    // frees it with the family of its result (the poll/complete/free/lift objects declared for
    // that method in the package, where they exist), lifts the result and maps errors through
    // CoreCryptoException.ErrorHandler.
    @Throws(CoreCryptoException::class)
    override suspend fun addClientsToConversation(conversationId: ByteArray, keyPackages: List<ByteArray>): MemberAddedMessages =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_add_clients_to_conversation(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterSequenceByteArray.lower(keyPackages),
                )
            },
            CoreCryptoAddClientsToConversationPoll,
            CoreCryptoAddClientsToConversationComplete,
            CoreCryptoAddClientsToConversationFree,
            CoreCryptoAddClientsToConversationLift,
            CoreCryptoException.ErrorHandler,
        )

    // Here, as in every suspend method, callWithPointer is an argument expression. The Rust
    // function is therefore invoked, and its future created, as soon as this method is entered,
    // before uniffiRustCallAsync first suspends. Only the conversation id is lowered. The Kotlin
    // result type is not written and follows from CoreCryptoClearPendingCommitLift.
    @Throws(CoreCryptoException::class)
    override suspend fun clearPendingCommit(conversationId: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_commit(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            CoreCryptoClearPendingCommitPoll,
            CoreCryptoClearPendingCommitComplete,
            CoreCryptoClearPendingCommitFree,
            CoreCryptoClearPendingCommitLift,
            CoreCryptoException.ErrorHandler,
        )

    // Takes the same single conversation id as clearPendingCommit and likewise leaves its result
    // type to CoreCryptoClearPendingGroupFromExternalCommitLift. The poll, complete and free
    // objects of this name must all match the FFI return kind of this Rust function.
    @Throws(CoreCryptoException::class)
    override suspend fun clearPendingGroupFromExternalCommit(conversationId: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_group_from_external_commit(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            CoreCryptoClearPendingGroupFromExternalCommitPoll,
            CoreCryptoClearPendingGroupFromExternalCommitComplete,
            CoreCryptoClearPendingGroupFromExternalCommitFree,
            CoreCryptoClearPendingGroupFromExternalCommitLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers two byte arrays in order: conversation id, then proposalRef. Both are ByteArray, so
    // swapping them still compiles and the argument order must be kept by hand. The result type
    // follows from CoreCryptoClearPendingProposalLift.
    @Throws(CoreCryptoException::class)
    override suspend fun clearPendingProposal(conversationId: ByteArray, proposalRef: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_proposal(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterByteArray.lower(proposalRef),
                )
            },
            CoreCryptoClearPendingProposalPoll,
            CoreCryptoClearPendingProposalComplete,
            CoreCryptoClearPendingProposalFree,
            CoreCryptoClearPendingProposalLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the ciphersuite as UShort, the credential type through its enum converter and
    // amountRequested as UInt, in that order, then lifts a List<ByteArray>. The example asks for
    // 1u with suite 1 and BASIC and passes the list straight to addClientsToConversation as
    // keyPackages.
    @Throws(CoreCryptoException::class)
    override suspend fun clientKeypackages(ciphersuite: UShort, credentialType: MlsCredentialType, amountRequested: UInt): List<ByteArray> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_client_keypackages(
                    thisPtr,
                    FfiConverterUShort.lower(ciphersuite),
                    FfiConverterTypeMlsCredentialType.lower(credentialType),
                    FfiConverterUInt.lower(amountRequested),
                )
            },
            CoreCryptoClientKeypackagesPoll,
            CoreCryptoClientKeypackagesComplete,
            CoreCryptoClientKeypackagesFree,
            CoreCryptoClientKeypackagesLift,
            CoreCryptoException.ErrorHandler,
        )

    // Uses the CoreCryptoClientPublicKey poll, complete and free objects but an inline lift,
    // FfiConverterByteArray.lift. Compare returned keys with contentEquals, because == on arrays
    // checks identity.
    @Throws(CoreCryptoException::class)
    override suspend fun clientPublicKey(ciphersuite: UShort, credentialType: MlsCredentialType): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_client_public_key(
                    thisPtr,
                    FfiConverterUShort.lower(ciphersuite),
                    FfiConverterTypeMlsCredentialType.lower(credentialType),
                )
            },
            CoreCryptoClientPublicKeyPoll,
            CoreCryptoClientPublicKeyComplete,
            CoreCryptoClientPublicKeyFree,
            { FfiConverterByteArray.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // The count crosses the boundary through the u64 future functions, used inline here, and
    // FfiConverterULong turns it into a ULong. Any value from 0 to 18446744073709551615 fits that
    // type.
    @Throws(CoreCryptoException::class)
    override suspend fun clientValidKeypackagesCount(ciphersuite: UShort, credentialType: MlsCredentialType): ULong =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_client_valid_keypackages_count(
                    thisPtr,
                    FfiConverterUShort.lower(ciphersuite),
                    FfiConverterTypeMlsCredentialType.lower(credentialType),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_u64(future) },
            { FfiConverterULong.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // FfiConverterOptionalSequenceTypeBufferedDecryptedMessage decides between null and a list
    // when it lifts the rust_buffer result, so callers must treat null apart from an empty list.
    // The example calls this on Alice right after addClientsToConversation and before Bob
    // processes the welcome, and it ignores the value.
    @Throws(CoreCryptoException::class)
    override suspend fun commitAccepted(conversationId: ByteArray): List<BufferedDecryptedMessage>? =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_commit_accepted(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalSequenceTypeBufferedDecryptedMessage.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Lifts a nullable CommitBundle from a rust_buffer with FfiConverterOptionalTypeCommitBundle,
    // so null is a normal return rather than an error; failures arrive as CoreCryptoException
    // instead. A non-null bundle always has commit and groupInfo, while its welcome may be null.
    @Throws(CoreCryptoException::class)
    override suspend fun commitPendingProposals(conversationId: ByteArray): CommitBundle? =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_commit_pending_proposals(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeCommitBundle.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Takes the same u64 path as clientValidKeypackagesCount and lifts a ULong. The example prints
    // Bob's value for joined.id right after processWelcomeMessage.
    @Throws(CoreCryptoException::class)
    override suspend fun conversationEpoch(conversationId: ByteArray): ULong =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_conversation_epoch(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_u64(future) },
            { FfiConverterULong.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // A Boolean crosses the boundary through the i8 future functions, and FfiConverterBoolean
    // turns that byte back into true or false.
    @Throws(CoreCryptoException::class)
    override suspend fun conversationExists(conversationId: ByteArray): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_conversation_exists(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Lowers three values: the id bytes, the creator's credential type and the whole
    // ConversationConfiguration record (ciphersuite, external senders and custom settings). The
    // void future functions and the { Unit } lift make the result Unit. In the example, Alice
    // passes suite 1, no external senders and a CustomConfiguration with both fields null.
    @Throws(CoreCryptoException::class)
    override suspend fun createConversation(conversationId: ByteArray, creatorCredentialType: MlsCredentialType, config: ConversationConfiguration) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_create_conversation(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterTypeMlsCredentialType.lower(creatorCredentialType),
                    FfiConverterTypeConversationConfiguration.lower(config),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future) },
            { Unit },
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the conversation id and the raw payload, then lifts a DecryptedMessage record from
    // the rust_buffer result. The example unwraps message and senderClientId with !!, so both
    // fields are nullable and must be checked before use.
    @Throws(CoreCryptoException::class)
    override suspend fun decryptMessage(conversationId: ByteArray, payload: ByteArray): DecryptedMessage =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_decrypt_message(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterByteArray.lower(payload),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeDecryptedMessage.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Lowers all references as one sequence with FfiConverterSequenceByteArray. Nothing in Kotlin
    // skips an empty list, so the FFI call still happens. The void family makes the result Unit.
    @Throws(CoreCryptoException::class)
    override suspend fun deleteKeypackages(refs: List<ByteArray>) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_delete_keypackages(
                    thisPtr,
                    FfiConverterSequenceByteArray.lower(refs),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future) },
            { Unit },
            CoreCryptoException.ErrorHandler,
        )

    // Lifts an E2eiConversationState for one conversation id. getCredentialInUse returns the same
    // type but starts from group info bytes and a credential type.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiConversationState(conversationId: ByteArray): E2eiConversationState =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_conversation_state(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeE2eiConversationState.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Needs nothing but the object itself and lifts an optional E2eiDumpedPkiEnv, so null is a
    // valid answer alongside a CoreCryptoException on failure.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiDumpPkiEnv(): E2eiDumpedPkiEnv? =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_dump_pki_env(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalTypeE2eiDumpedPkiEnv.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the enrollment object with FfiConverterTypeE2eiEnrollment and returns a ByteArray.
    // e2eiEnrollmentStashPop has the reverse signature, taking a ByteArray handle and returning an
    // E2eiEnrollment.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiEnrollmentStash(enrollment: E2eiEnrollment): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_enrollment_stash(
                    thisPtr,
                    FfiConverterTypeE2eiEnrollment.lower(enrollment),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterByteArray.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Uses the pointer future functions. Rust yields an object pointer that
    // FfiConverterTypeE2eiEnrollment lifts into a Kotlin E2eiEnrollment, which then holds that
    // reference like this class holds its own.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiEnrollmentStashPop(handle: ByteArray): E2eiEnrollment =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_enrollment_stash_pop(
                    thisPtr,
                    FfiConverterByteArray.lower(handle),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future) },
            { FfiConverterTypeE2eiEnrollment.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Asks about one ciphersuite, lowered as UShort, so only values from 0 to 65535 can be named;
    // the i8 result becomes a Boolean.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiIsEnabled(ciphersuite: UShort): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_is_enabled(
                    thisPtr,
                    FfiConverterUShort.lower(ciphersuite),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Has no argument beyond the object. Like e2eiIsEnabled, it reads an i8 future and lifts it
    // with FfiConverterBoolean.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiIsPkiEnvSetup(): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_is_pki_env_setup(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // nbKeyPackage is lowered by FfiConverterOptionalUInt, so null goes to Rust as an absent
    // value, distinct from 0. The result is a nullable list of strings lifted from the
    // rust_buffer.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiMlsInitOnly(enrollment: E2eiEnrollment, certificateChain: String, nbKeyPackage: UInt?): List<String>? =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_mls_init_only(
                    thisPtr,
                    FfiConverterTypeE2eiEnrollment.lower(enrollment),
                    FfiConverterString.lower(certificateChain),
                    FfiConverterOptionalUInt.lower(nbKeyPackage),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterOptionalSequenceString.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Among the strings only team is nullable. expirySec is a UInt, so at most 4294967295 seconds.
    // The pointer future yields a new E2eiEnrollment. Unlike e2eiNewEnrollment, no clientId string
    // is passed.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiNewActivationEnrollment(displayName: String, handle: String, team: String?, expirySec: UInt, ciphersuite: UShort): E2eiEnrollment =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_activation_enrollment(
                    thisPtr,
                    FfiConverterString.lower(displayName),
                    FfiConverterString.lower(handle),
                    FfiConverterOptionalString.lower(team),
                    FfiConverterUInt.lower(expirySec),
                    FfiConverterUShort.lower(ciphersuite),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future) },
            { FfiConverterTypeE2eiEnrollment.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Puts a clientId String first, ahead of the displayName, handle and team it shares with
    // e2eiNewActivationEnrollment. The three leading parameters are all plain Strings, so the
    // types do not check their order.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiNewEnrollment(clientId: String, displayName: String, handle: String, team: String?, expirySec: UInt, ciphersuite: UShort): E2eiEnrollment =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_enrollment(
                    thisPtr,
                    FfiConverterString.lower(clientId),
                    FfiConverterString.lower(displayName),
                    FfiConverterString.lower(handle),
                    FfiConverterOptionalString.lower(team),
                    FfiConverterUInt.lower(expirySec),
                    FfiConverterUShort.lower(ciphersuite),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future) },
            { FfiConverterTypeE2eiEnrollment.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Here displayName and handle are nullable as well, all lowered by FfiConverterOptionalString.
    // Polling uses the inline pointer function, while completing, freeing and lifting go through
    // the E2eiNewRotateEnrollment objects, which must match that pointer family.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiNewRotateEnrollment(displayName: String?, handle: String?, team: String?, expirySec: UInt, ciphersuite: UShort): E2eiEnrollment =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_rotate_enrollment(
                    thisPtr,
                    FfiConverterOptionalString.lower(displayName),
                    FfiConverterOptionalString.lower(handle),
                    FfiConverterOptionalString.lower(team),
                    FfiConverterUInt.lower(expirySec),
                    FfiConverterUShort.lower(ciphersuite),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
            E2eiNewRotateEnrollmentCompletePointer,
            E2eiNewRotateEnrollmentFreePointer,
            E2eiNewRotateEnrollmentLiftEnrollment,
            CoreCryptoException.ErrorHandler,
        )

    // Sends one PEM string. Poll, complete, free and the final conversion all come from the
    // E2eiRegisterAcmeCa objects, and the result type follows from E2eiRegisterAcmeCaIgnoreResult.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiRegisterAcmeCa(trustAnchorPem: String) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_acme_ca(
                    thisPtr,
                    FfiConverterString.lower(trustAnchorPem),
                )
            },
            E2eiRegisterAcmeCaPollVoid,
            E2eiRegisterAcmeCaCompleteVoid,
            E2eiRegisterAcmeCaFreeVoid,
            E2eiRegisterAcmeCaIgnoreResult,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the distribution point as a String and the CRL as raw DER bytes, then lifts a
    // CrlRegistration through E2eiRegisterCrlLiftRegistration.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiRegisterCrl(crlDp: String, crlDer: ByteArray): CrlRegistration =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_crl(
                    thisPtr,
                    FfiConverterString.lower(crlDp),
                    FfiConverterByteArray.lower(crlDer),
                )
            },
            E2eiRegisterCrlPollRustBuffer,
            E2eiRegisterCrlCompleteRustBuffer,
            E2eiRegisterCrlFreeRustBuffer,
            E2eiRegisterCrlLiftRegistration,
            CoreCryptoException.ErrorHandler,
        )

    // Takes a single PEM certificate string and returns a nullable List<String>; callers see null
    // and an empty list as distinct results.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiRegisterIntermediateCa(certPem: String): List<String>? =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_intermediate_ca(
                    thisPtr,
                    FfiConverterString.lower(certPem),
                )
            },
            E2eiRegisterIntermediateCaPollRustBuffer,
            E2eiRegisterIntermediateCaCompleteRustBuffer,
            E2eiRegisterIntermediateCaFreeRustBuffer,
            E2eiRegisterIntermediateCaLiftStringList,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the enrollment, the certificate chain string and newKeyPackagesCount as a non-null
    // UInt, unlike e2eiMlsInitOnly, whose count may be null. The result is a RotateBundle record.
    @Throws(CoreCryptoException::class)
    override suspend fun e2eiRotateAll(enrollment: E2eiEnrollment, certificateChain: String, newKeyPackagesCount: UInt): RotateBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_rotate_all(
                    thisPtr,
                    FfiConverterTypeE2eiEnrollment.lower(enrollment),
                    FfiConverterString.lower(certificateChain),
                    FfiConverterUInt.lower(newKeyPackagesCount),
                )
            },
            E2eiRotateAllPollRustBuffer,
            E2eiRotateAllCompleteRustBuffer,
            E2eiRotateAllFreeRustBuffer,
            E2eiRotateAllLiftRotateBundle,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the conversation id, then the plaintext, and returns bytes. In the example, the
    // output of one client's encryptMessage is passed unchanged as the payload of the other
    // client's decryptMessage for the same conversation id.
    @Throws(CoreCryptoException::class)
    override suspend fun encryptMessage(conversationId: ByteArray, message: ByteArray): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_encrypt_message(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterByteArray.lower(message),
                )
            },
            EncryptMessagePollRustBuffer,
            EncryptMessageCompleteRustBuffer,
            EncryptMessageFreeRustBuffer,
            EncryptMessageLiftByteArray,
            CoreCryptoException.ErrorHandler,
        )

    // keyLength is a UInt, so only 0 to 4294967295 can be requested. Nothing in Kotlin inspects
    // the length before it goes to Rust.
    @Throws(CoreCryptoException::class)
    override suspend fun exportSecretKey(conversationId: ByteArray, keyLength: UInt): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_export_secret_key(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterUInt.lower(keyLength),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterByteArray.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Lifts a list of ClientId, an alias of ByteArray, so contains or == on its members compares
    // array identity. The example turns each id into a String before sorting, which gives values
    // that compare by content.
    @Throws(CoreCryptoException::class)
    override suspend fun getClientIds(conversationId: ByteArray): List<ClientId> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_get_client_ids(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceTypeClientId.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Works from serialized group info bytes and a credential type rather than a conversation id,
    // and lifts the same E2eiConversationState type as e2eiConversationState.
    @Throws(CoreCryptoException::class)
    override suspend fun getCredentialInUse(groupInfo: ByteArray, credentialType: MlsCredentialType): E2eiConversationState =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_get_credential_in_use(
                    thisPtr,
                    FfiConverterByteArray.lower(groupInfo),
                    FfiConverterTypeMlsCredentialType.lower(credentialType),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeE2eiConversationState.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Lowers deviceIds with FfiConverterSequenceTypeClientId and lifts a List<WireIdentity>; the
    // types do not say how its entries line up with deviceIds.
    @Throws(CoreCryptoException::class)
    override suspend fun getDeviceIdentities(conversationId: ByteArray, deviceIds: List<ClientId>): List<WireIdentity> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_get_device_identities(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterSequenceTypeClientId.lower(deviceIds),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceTypeWireIdentity.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Takes one conversation id and returns the bytes lifted by FfiConverterByteArray through the
    // inline rust_buffer functions.
    @Throws(CoreCryptoException::class)
    override suspend fun getExternalSender(conversationId: ByteArray): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_get_external_sender(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterByteArray.lift(it) },
            CoreCryptoException.ErrorHandler,
        )

    // Sends user ids as a string sequence and gets back a map from String to List<WireIdentity>.
    // CoreCryptoGetUserIdentitiesLift builds the map, while the rust_buffer future functions are
    // inline.
    @Throws(CoreCryptoException::class)
    override suspend fun getUserIdentities(conversationId: ByteArray, userIds: List<String>): Map<String, List<WireIdentity>> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_get_user_identities(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterSequenceString.lower(userIds),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            CoreCryptoGetUserIdentitiesLift,
            CoreCryptoException.ErrorHandler,
        )

    // Starts from group info bytes rather than a welcome. It lowers the CustomConfiguration record
    // and the credential type, then lifts a ConversationInitBundle carrying the conversation id, a
    // commit, group info and an optional CRL distribution list.
    @Throws(CoreCryptoException::class)
    override suspend fun joinByExternalCommit(groupInfo: ByteArray, customConfiguration: CustomConfiguration, credentialType: MlsCredentialType): ConversationInitBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_join_by_external_commit(
                    thisPtr,
                    FfiConverterByteArray.lower(groupInfo),
                    FfiConverterTypeCustomConfiguration.lower(customConfiguration),
                    FfiConverterTypeMlsCredentialType.lower(credentialType),
                )
            },
            CoreCryptoJoinByExternalCommitPoll,
            CoreCryptoJoinByExternalCommitComplete,
            CoreCryptoJoinByExternalCommitFree,
            CoreCryptoJoinByExternalCommitLift,
            CoreCryptoException.ErrorHandler,
        )

    // Takes two conversation ids, child first and parent second. Both are ByteArray, so the
    // compiler cannot catch a swapped pair.
    @Throws(CoreCryptoException::class)
    override suspend fun markConversationAsChildOf(childId: ByteArray, parentId: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_mark_conversation_as_child_of(
                    thisPtr,
                    FfiConverterByteArray.lower(childId),
                    FfiConverterByteArray.lower(parentId),
                )
            },
            CoreCryptoMarkConversationAsChildOfPoll,
            CoreCryptoMarkConversationAsChildOfComplete,
            CoreCryptoMarkConversationAsChildOfFree,
            CoreCryptoMarkConversationAsChildOfLift,
            CoreCryptoException.ErrorHandler,
        )

    // Returns the same nullable List<BufferedDecryptedMessage> type as commitAccepted, lifted by
    // CoreCryptoMergePendingGroupFromExternalCommitLift.
    @Throws(CoreCryptoException::class)
    override suspend fun mergePendingGroupFromExternalCommit(conversationId: ByteArray): List<BufferedDecryptedMessage>? =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_merge_pending_group_from_external_commit(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            CoreCryptoMergePendingGroupFromExternalCommitPoll,
            CoreCryptoMergePendingGroupFromExternalCommitComplete,
            CoreCryptoMergePendingGroupFromExternalCommitFree,
            CoreCryptoMergePendingGroupFromExternalCommitLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the ciphersuites as a sequence of UShort and returns a List<ClientId>, the same type
    // that mlsInitWithClientId takes as tmpClientIds.
    @Throws(CoreCryptoException::class)
    override suspend fun mlsGenerateKeypairs(ciphersuites: List<UShort>): List<ClientId> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_mls_generate_keypairs(
                    thisPtr,
                    FfiConverterSequenceUShort.lower(ciphersuites),
                )
            },
            CoreCryptoMlsGenerateKeypairsPoll,
            CoreCryptoMlsGenerateKeypairsComplete,
            CoreCryptoMlsGenerateKeypairsFree,
            CoreCryptoMlsGenerateKeypairsLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers a client id, the ciphersuite list and an optional key package count. A null count
    // reaches Rust as absent, distinct from 0.
    @Throws(CoreCryptoException::class)
    override suspend fun mlsInit(clientId: ByteArray, ciphersuites: List<UShort>, nbKeyPackage: UInt?) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_mls_init(
                    thisPtr,
                    FfiConverterByteArray.lower(clientId),
                    FfiConverterSequenceUShort.lower(ciphersuites),
                    FfiConverterOptionalUInt.lower(nbKeyPackage),
                )
            },
            CoreCryptoMlsInitPoll,
            CoreCryptoMlsInitComplete,
            CoreCryptoMlsInitFree,
            CoreCryptoMlsInitLift,
            CoreCryptoException.ErrorHandler,
        )

    // Sends the final client id, then tmpClientIds, then the ciphersuites. Free and lift come from
    // the MlsInitWithClientId objects rather than the CoreCrypto-prefixed names used for poll and
    // complete, and all four must belong to one future family.
    @Throws(CoreCryptoException::class)
    override suspend fun mlsInitWithClientId(clientId: ByteArray, tmpClientIds: List<ClientId>, ciphersuites: List<UShort>) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_mls_init_with_client_id(
                    thisPtr,
                    FfiConverterByteArray.lower(clientId),
                    FfiConverterSequenceTypeClientId.lower(tmpClientIds),
                    FfiConverterSequenceUShort.lower(ciphersuites),
                )
            },
            CoreCryptoMlsInitWithClientIdPoll,
            CoreCryptoMlsInitWithClientIdComplete,
            MlsInitWithClientIdFreeVoidFuture,
            MlsInitWithClientIdIgnoreUnit,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the conversation id and one key package and lifts a ProposalBundle, the type also
    // held in BufferedDecryptedMessage.proposals.
    @Throws(CoreCryptoException::class)
    override suspend fun newAddProposal(conversationId: ByteArray, keypackage: ByteArray): ProposalBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_new_add_proposal(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterByteArray.lower(keypackage),
                )
            },
            NewAddProposalPollBuffer,
            NewAddProposalCompleteBuffer,
            NewAddProposalFreeBuffer,
            NewAddProposalLiftBundle,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers four values: conversation id, epoch as ULong, ciphersuite as UShort and credential
    // type. Unlike the other proposal methods here, it returns raw bytes rather than a
    // ProposalBundle.
    @Throws(CoreCryptoException::class)
    override suspend fun newExternalAddProposal(conversationId: ByteArray, epoch: ULong, ciphersuite: UShort, credentialType: MlsCredentialType): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_new_external_add_proposal(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterULong.lower(epoch),
                    FfiConverterUShort.lower(ciphersuite),
                    FfiConverterTypeMlsCredentialType.lower(credentialType),
                )
            },
            NewExternalAddProposalPollBuffer,
            NewExternalAddProposalCompleteBuffer,
            NewExternalAddProposalFreeBuffer,
            NewExternalAddProposalLiftBytes,
            CoreCryptoException.ErrorHandler,
        )

    // Names the client by raw id bytes and returns a ProposalBundle, like newAddProposal.
    @Throws(CoreCryptoException::class)
    override suspend fun newRemoveProposal(conversationId: ByteArray, clientId: ByteArray): ProposalBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_new_remove_proposal(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterByteArray.lower(clientId),
                )
            },
            NewRemoveProposalPollBuffer,
            NewRemoveProposalCompleteBuffer,
            NewRemoveProposalFreeBuffer,
            NewRemoveProposalLiftBundle,
            CoreCryptoException.ErrorHandler,
        )

    // Needs only the conversation id, and the returned ProposalBundle type matches the other
    // proposal methods.
    @Throws(CoreCryptoException::class)
    override suspend fun newUpdateProposal(conversationId: ByteArray): ProposalBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_new_update_proposal(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            NewUpdateProposalPollBuffer,
            NewUpdateProposalCompleteBuffer,
            NewUpdateProposalFreeBuffer,
            NewUpdateProposalLiftBundle,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the welcome bytes and a CustomConfiguration and lifts a WelcomeBundle. In the
    // example, Bob passes added.welcome from Alice's addClientsToConversation and then uses
    // joined.id as the conversation id.
    @Throws(CoreCryptoException::class)
    override suspend fun processWelcomeMessage(welcomeMessage: ByteArray, customConfiguration: CustomConfiguration): WelcomeBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_process_welcome_message(
                    thisPtr,
                    FfiConverterByteArray.lower(welcomeMessage),
                    FfiConverterTypeCustomConfiguration.lower(customConfiguration),
                )
            },
            ProcessWelcomeMessagePollBuffer,
            ProcessWelcomeMessageCompleteBuffer,
            ProcessWelcomeMessageFreeBuffer,
            ProcessWelcomeMessageLiftWelcomeBundle,
            CoreCryptoException.ErrorHandler,
        )

    // Sends a filesystem path as a String. Nothing in Kotlin checks the path, so any check happens
    // in Rust.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusCryptoboxMigrate(path: String) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_cryptobox_migrate(
                    thisPtr,
                    FfiConverterString.lower(path),
                )
            },
            ProteusCryptoboxMigratePollVoid,
            ProteusCryptoboxMigrateCompleteVoid,
            ProteusCryptoboxMigrateFreeVoid,
            ProteusCryptoboxMigrateUnitConsumer,
            CoreCryptoException.ErrorHandler,
        )

    // In the example, Alice decrypts Bob's reply with this only after her session was made by
    // proteusSessionFromPrekey. Bob instead reads Alice's first message through
    // proteusSessionFromMessage.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusDecrypt(sessionId: String, ciphertext: ByteArray): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_decrypt(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                    FfiConverterByteArray.lower(ciphertext),
                )
            },
            ProteusDecryptPollRustBuffer,
            ProteusDecryptCompleteRustBuffer,
            ProteusDecryptFreeRustBuffer,
            ProteusDecryptLiftByteArray,
            CoreCryptoException.ErrorHandler,
        )

    // The session id is a caller-chosen string; in the example it is simply the peer's name, "bob"
    // or "alice", and each side uses the same id for its encrypt and decrypt calls.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusEncrypt(sessionId: String, plaintext: ByteArray): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_encrypt(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                    FfiConverterByteArray.lower(plaintext),
                )
            },
            ProteusEncryptPollRustBuffer,
            ProteusEncryptCompleteRustBuffer,
            ProteusEncryptFreeRustBuffer,
            ProteusEncryptLiftByteArray,
            CoreCryptoException.ErrorHandler,
        )

    // Encrypts one plaintext for a list of session ids in a single call and lifts a Map<String,
    // ByteArray>. Map keys are unique, so repeated ids in sessions cannot yield more than one
    // entry each.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusEncryptBatched(sessions: List<String>, plaintext: ByteArray): Map<String, ByteArray> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_encrypt_batched(
                    thisPtr,
                    FfiConverterSequenceString.lower(sessions),
                    FfiConverterByteArray.lower(plaintext),
                )
            },
            ProteusEncryptBatchedPollRustBuffer,
            ProteusEncryptBatchedCompleteRustBuffer,
            ProteusEncryptBatchedFreeRustBuffer,
            ProteusEncryptBatchedLiftMapStringByteArray,
            CoreCryptoException.ErrorHandler,
        )

    // Takes no argument beyond the object and lifts a String. proteusFingerprintLocal and
    // proteusFingerprintRemote take a session id instead.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusFingerprint(): String =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint(
                    thisPtr,
                )
            },
            ProteusFingerprintPollRustBuffer,
            ProteusFingerprintCompleteRustBuffer,
            ProteusFingerprintFreeRustBuffer,
            ProteusFingerprintLiftString,
            CoreCryptoException.ErrorHandler,
        )

    // Per-session variant: lowers sessionId and lifts a String through the ProteusFingerprintLocal
    // objects.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusFingerprintLocal(sessionId: String): String =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_local(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                )
            },
            ProteusFingerprintLocalPollRustBuffer,
            ProteusFingerprintLocalCompleteRustBuffer,
            ProteusFingerprintLocalFreeRustBuffer,
            ProteusFingerprintLocalLiftString,
            CoreCryptoException.ErrorHandler,
        )

    // Synchronous: the FFI call returns its value inside callWithPointer, so the counter covers
    // the whole call and the calling thread waits for Rust. The raw result is lifted to a String
    // only after callWithPointer returns.
    @Throws(CoreCryptoException::class)
    override fun proteusFingerprintPrekeybundle(prekey: ByteArray): String =
        FfiConverterString.lift(
            callWithPointer {
                // uniffiRustCallWithError supplies the status slot and maps a Rust error through
                // CoreCryptoException.ErrorHandler. The value of it is the cloned pointer from
                // callWithPointer.
                uniffiRustCallWithError(CoreCryptoException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_prekeybundle(
                        it,
                        FfiConverterByteArray.lower(prekey),
                        _status,
                    )
                }
            }
        )

    // Same shape as proteusFingerprintLocal, with the FingerprintRemote objects, which have no
    // Proteus prefix, as its future family.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusFingerprintRemote(sessionId: String): String =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_remote(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                )
            },
            FingerprintRemotePollRustBuffer,
            FingerprintRemoteCompleteRustBuffer,
            FingerprintRemoteFreeRustBuffer,
            FingerprintRemoteLiftString,
            CoreCryptoException.ErrorHandler,
        )

    // Takes no arguments. The example calls it on both clients before any prekey or session
    // method.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusInit() =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_init(
                    thisPtr,
                )
            },
            ProteusInitPollVoid,
            ProteusInitCompleteVoid,
            ProteusInitFreeVoid,
            ProteusInitUnitHandler,
            CoreCryptoException.ErrorHandler,
        )

    // Synchronous like proteusFingerprintPrekeybundle: the value comes back directly and is lifted
    // as a UInt, with no argument but the cloned pointer.
    @Throws(CoreCryptoException::class)
    override fun proteusLastErrorCode(): UInt =
        FfiConverterUInt.lift(
            callWithPointer {
                // Errors still pass through CoreCryptoException.ErrorHandler, so reading the code
                // can itself throw.
                uniffiRustCallWithError(CoreCryptoException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_error_code(
                        it,
                        _status,
                    )
                }
            }
        )

    // Async, and returns prekey bytes. The synchronous proteusLastResortPrekeyId returns a UShort
    // id instead.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusLastResortPrekey(): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_resort_prekey(
                    thisPtr,
                )
            },
            LastResortPrekeyPollRustBuffer,
            LastResortPrekeyCompleteRustBuffer,
            LastResortPrekeyFreeRustBuffer,
            LastResortPrekeyLiftByteArray,
            CoreCryptoException.ErrorHandler,
        )

    // Synchronous; lifts a UShort, the same type proteusNewPrekey takes as prekeyId.
    @Throws(CoreCryptoException::class)
    override fun proteusLastResortPrekeyId(): UShort =
        FfiConverterUShort.lift(
            callWithPointer {
                uniffiRustCallWithError(CoreCryptoException.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_resort_prekey_id(
                        it,
                        _status,
                    )
                }
            }
        )

    // The caller picks prekeyId, a UShort from 0 to 65535, and gets prekey bytes.
    // proteusNewPrekeyAuto takes no id and returns a ProteusAutoPrekeyBundle instead.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusNewPrekey(prekeyId: UShort): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_new_prekey(
                    thisPtr,
                    FfiConverterUShort.lower(prekeyId),
                )
            },
            NewPrekeyPollRustBuffer,
            NewPrekeyCompleteRustBuffer,
            NewPrekeyFreeRustBuffer,
            NewPrekeyLiftByteArray,
            CoreCryptoException.ErrorHandler,
        )

    // Lifts a ProteusAutoPrekeyBundle. The example sends its pkb field to proteusSessionFromPrekey
    // on the other client.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusNewPrekeyAuto(): ProteusAutoPrekeyBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_new_prekey_auto(
                    thisPtr,
                )
            },
            NewPrekeyAutoPollRustBuffer,
            NewPrekeyAutoCompleteRustBuffer,
            NewPrekeyAutoFreeRustBuffer,
            NewPrekeyAutoLiftBundle,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the session id. The result type is inferred from CoreCryptoProteusSessionDeleteLift,
    // while poll, complete and free come from the SessionDelete objects.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusSessionDelete(sessionId: String) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_delete(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                )
            },
            SessionDeletePollVoid,
            SessionDeleteCompleteVoid,
            SessionDeleteFreeVoid,
            CoreCryptoProteusSessionDeleteLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers a session id and lifts a Boolean through CoreCryptoProteusSessionExistsLift.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusSessionExists(sessionId: String): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_exists(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                )
            },
            CoreCryptoProteusSessionExistsPoll,
            CoreCryptoProteusSessionExistsComplete,
            CoreCryptoProteusSessionExistsFree,
            CoreCryptoProteusSessionExistsLift,
            CoreCryptoException.ErrorHandler,
        )

    // Creates the receiving side's session from an incoming envelope and returns bytes. In the
    // example, Bob prints them as Alice's first message, while the later incoming message goes
    // through proteusDecrypt.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusSessionFromMessage(sessionId: String, envelope: ByteArray): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_from_message(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                    FfiConverterByteArray.lower(envelope),
                )
            },
            CoreCryptoProteusSessionFromMessagePoll,
            CoreCryptoProteusSessionFromMessageComplete,
            CoreCryptoProteusSessionFromMessageFree,
            CoreCryptoProteusSessionFromMessageLift,
            CoreCryptoException.ErrorHandler,
        )

    // Creates a session under sessionId from the peer's prekey bytes; its result type follows from
    // CoreCryptoProteusSessionFromPrekeyLift. In the example, Alice calls it before her first
    // proteusEncrypt to "bob".
    @Throws(CoreCryptoException::class)
    override suspend fun proteusSessionFromPrekey(sessionId: String, prekey: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_from_prekey(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                    FfiConverterByteArray.lower(prekey),
                )
            },
            CoreCryptoProteusSessionFromPrekeyPoll,
            CoreCryptoProteusSessionFromPrekeyComplete,
            CoreCryptoProteusSessionFromPrekeyFree,
            CoreCryptoProteusSessionFromPrekeyLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers only the session id; the result type follows from CoreCryptoProteusSessionSaveLift.
    @Throws(CoreCryptoException::class)
    override suspend fun proteusSessionSave(sessionId: String) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_save(
                    thisPtr,
                    FfiConverterString.lower(sessionId),
                )
            },
            CoreCryptoProteusSessionSavePoll,
            CoreCryptoProteusSessionSaveComplete,
            CoreCryptoProteusSessionSaveFree,
            CoreCryptoProteusSessionSaveLift,
            CoreCryptoException.ErrorHandler,
        )

    // Requests len bytes, len being a UInt. The ByteArray comes from CoreCryptoRandomBytesLift,
    // and Kotlin does not compare its size with len.
    @Throws(CoreCryptoException::class)
    override suspend fun randomBytes(len: UInt): ByteArray =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_random_bytes(
                    thisPtr,
                    FfiConverterUInt.lower(len),
                )
            },
            CoreCryptoRandomBytesPoll,
            CoreCryptoRandomBytesComplete,
            CoreCryptoRandomBytesFree,
            CoreCryptoRandomBytesLift,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers a list of client ids and returns a non-null CommitBundle, unlike
    // commitPendingProposals, whose bundle may be null. The lift comes from
    // RemoveClientsFromConversationLift.
    @Throws(CoreCryptoException::class)
    override suspend fun removeClientsFromConversation(conversationId: ByteArray, clients: List<ClientId>): CommitBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_remove_clients_from_conversation(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterSequenceTypeClientId.lower(clients),
                )
            },
            CoreCryptoRemoveClientsFromConversationPoll,
            CoreCryptoRemoveClientsFromConversationComplete,
            CoreCryptoRemoveClientsFromConversationFree,
            RemoveClientsFromConversationLift,
            CoreCryptoException.ErrorHandler,
        )

    // Passes the seed bytes as given; Kotlin does not check their length.
    @Throws(CoreCryptoException::class)
    override suspend fun reseedRng(seed: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_reseed_rng(
                    thisPtr,
                    FfiConverterByteArray.lower(seed),
                )
            },
            ReseedRngPoll,
            ReseedRngComplete,
            ReseedRngFree,
            ReseedRngDone,
            CoreCryptoException.ErrorHandler,
        )

    // Takes no arguments and uses the RestoreFromDisk family, with RestoreFromDiskDone producing
    // the result.
    @Throws(CoreCryptoException::class)
    override suspend fun restoreFromDisk() =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_restore_from_disk(
                    thisPtr,
                )
            },
            RestoreFromDiskPoll,
            RestoreFromDiskComplete,
            RestoreFromDiskFree,
            RestoreFromDiskDone,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers a CoreCryptoCallbacks value through FfiConverterTypeCoreCryptoCallbacks; the
    // SetCallbacks objects finish the future.
    @Throws(CoreCryptoException::class)
    override suspend fun setCallbacks(callbacks: CoreCryptoCallbacks) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_set_callbacks(
                    thisPtr,
                    FfiConverterTypeCoreCryptoCallbacks.lower(callbacks),
                )
            },
            SetCallbacksPoll,
            SetCallbacksComplete,
            SetCallbacksFree,
            SetCallbacksDone,
            CoreCryptoException.ErrorHandler,
        )

    // Takes no arguments and finishes through the Unload objects. This is an FFI method separate
    // from destroy and close. It changes callCounter only by the usual callWithPointer count, so
    // the Kotlin object still holds its reference afterwards.
    @Throws(CoreCryptoException::class)
    override suspend fun unload() =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_unload(
                    thisPtr,
                )
            },
            UnloadPoll,
            UnloadComplete,
            UnloadFree,
            UnloadDone,
            CoreCryptoException.ErrorHandler,
        )

    // Lowers the conversation id and returns a non-null CommitBundle lifted by
    // UpdateKeyingMaterialLift.
    @Throws(CoreCryptoException::class)
    override suspend fun updateKeyingMaterial(conversationId: ByteArray): CommitBundle =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_update_keying_material(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            UpdateKeyingMaterialPoll,
            UpdateKeyingMaterialComplete,
            UpdateKeyingMaterialFree,
            UpdateKeyingMaterialLift,
            CoreCryptoException.ErrorHandler,
        )

    // Like unload, it leaves callCounter and wasDestroyed unchanged, so the Kotlin reference stays
    // until destroy, close or the cleaner. The example calls it on both clients at the end and
    // then deletes the temporary directory without calling close.
    @Throws(CoreCryptoException::class)
    override suspend fun wipe() =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_wipe(
                    thisPtr,
                )
            },
            WipePoll,
            WipeComplete,
            WipeFree,
            WipeDone,
            CoreCryptoException.ErrorHandler,
        )

    // Acts on one conversation id. The void future functions and the { Unit } lift give a Unit
    // result.
    @Throws(CoreCryptoException::class)
    override suspend fun wipeConversation(conversationId: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecrypto_wipe_conversation(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future) },
            { Unit },
            CoreCryptoException.ErrorHandler,
        )
    // Hosts the only factory here. It does not use callWithPointer, since no Kotlin object exists
    // until the future completes.
    companion object {
        // Calls the Rust constructor directly with path, key, client id, ciphersuites and an
        // optional key package count. The pointer future yields a reference that { CoreCrypto(it)
        // } wraps, so the new object starts with callCounter at 1. If the future fails, no
        // CoreCrypto is built and the error comes out through ErrorHandler.
        @Throws(CoreCryptoException::class)
        suspend fun new(path: String, key: String, clientId: ByteArray, ciphersuites: List<UShort>, nbKeyPackage: UInt?): CoreCrypto =
            uniffiRustCallAsync(
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_constructor_corecrypto_new(
                    FfiConverterString.lower(path),
                    FfiConverterString.lower(key),
                    FfiConverterByteArray.lower(clientId),
                    FfiConverterSequenceUShort.lower(ciphersuites),
                    FfiConverterOptionalUInt.lower(nbKeyPackage),
                ),
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future) },
                { CoreCrypto(it) },
                CoreCryptoException.ErrorHandler,
            )
    }
}
