/*
 * Wraps a native CoreCryptoCallbacks object behind a reference count, so that calls and release
 * cannot race. callCounter starts at 1 for the object's own reference, and each callWithPointer
 * raises it while it starts a call. destroy or close drops the own reference, and whoever brings
 * the count to 0 frees the native object; if neither is called, the cleaner frees it after
 * collection. Each method lowers its arguments, starts a native future on a cloned pointer, then
 * lets uniffiRustCallAsync poll, complete, free and lift it to a Boolean.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A CoreCryptoCallbacks object that lives on the native side. It is built like E2eiEnrollment:
 * it owns one native reference, released once through destroy, close or the cleaner.
 */
open class CoreCryptoCallbacksImpl : Disposable, AutoCloseable, CoreCryptoCallbacks {

    /**
     * Takes over a native reference and registers a clean action that frees it if this object
     * becomes unreachable first.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * pointer is null at this point, so the registered clean action receives null and does
     * nothing.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Lets destroy take effect only once, so a repeat destroy or close never drops a second
     * reference.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for this object's own reference, and 0 means the native object is freed.
     * Example: with one call in flight the count is 2; destroy lowers it to 1, and that call's
     * finally lowers it to 0 and frees it.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Raises the counter in a compare-and-set loop so the object cannot be freed while block runs,
     * retrying whenever another thread changed the count in between.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops at Long.MAX_VALUE so that c + 1 cannot wrap around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // block receives a fresh clone. finally releases this call's count even if block throws,
        // and frees the object if destroy ran meanwhile.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * A nested class rather than an inner one, holding only the pointer, so the cleaner action
     * keeps no reference to the object it is registered for.
     */
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_free_corecryptocallbacks(ptr, status)
                }
            }
        }
    }

    /**
     * Gets another native reference to the same object; method calls receive this clone instead of
     * the stored pointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_clone_corecryptocallbacks(pointer!!, status)
        }
    }

    /**
     * callWithPointer covers only the start of the native future, and its count is released before
     * uniffiRustCallAsync awaits the result. The i8 result is lifted to a Boolean.
     */
    override suspend fun authorize(conversationId: ByteArray, clientId: ClientId): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_authorize(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterTypeClientId.lower(clientId),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )

    /**
     * Follows the same flow as authorize, with existingClients lowered as a ClientId sequence.
     */
    override suspend fun userAuthorize(conversationId: ByteArray, externalClientId: ClientId, existingClients: List<ClientId>): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_user_authorize(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterTypeClientId.lower(externalClientId),
                    FfiConverterSequenceTypeClientId.lower(existingClients),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )

    /**
     * parentConversationClients goes through the optional-sequence converter, so null stays
     * distinct from an empty list.
     */
    override suspend fun clientIsExistingGroupUser(conversationId: ByteArray, clientId: ClientId, existingClients: List<ClientId>, parentConversationClients: List<ClientId>?): Boolean =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_client_is_existing_group_user(
                    thisPtr,
                    FfiConverterByteArray.lower(conversationId),
                    FfiConverterTypeClientId.lower(clientId),
                    FfiConverterSequenceTypeClientId.lower(existingClients),
                    FfiConverterOptionalSequenceTypeClientId.lower(parentConversationClients),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_i8(future) },
            { FfiConverterBoolean.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
}
