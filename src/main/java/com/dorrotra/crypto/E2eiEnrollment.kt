/*
 * Wraps a native enrollment object, reached through a JNA Pointer, and exposes each of its
 * operations as a suspend function. Every method converts its Kotlin arguments with an
 * FfiConverter and uses callWithPointer to start a Rust future on a fresh clone of the pointer. It
 * then hands that future to uniffiRustCallAsync, together with matching poll, complete and free
 * functions, a lift converter and CoreCryptoException.ErrorHandler. callCounter starts at 1 for
 * the object itself and rises by one for each call in flight, and the registered cleaner frees the
 * native object once the count reaches 0. After that, every further method call throws
 * IllegalStateException before it reaches native code.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("NAME_SHADOWING")
open class E2eiEnrollment :
        Disposable, AutoCloseable, E2eiEnrollmentInterface
         {

    // Wraps a live native pointer. The cleanup action registered here holds that same pointer, so
    // a later cleanable.clean() frees exactly the object this instance was built around.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        // With pointer null, any method that reaches uniffiClonePointer fails on the null
        // assertion there.
        this.pointer = null
        // No constructor parameter is named pointer here, so the name refers to the property just
        // set to null. The registered UniffiCleanAction therefore holds null, and its run does
        // nothing when cleaned.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Null only for objects built through the NoPointer constructor. As a val it is never
    // reassigned, so the cleaner and every clone always see the same value.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Flips to true at most once, on the first destroy. A second destroy or close then does
    // nothing, so it cannot take away a count that belongs to a call still in flight.
    private val wasDestroyed = AtomicBoolean(false)
    // Reference count shared by the object and its running calls. A value of 1 means idle and
    // alive, 1 + n means n calls are inside callWithPointer, and 0 means the native object is
    // freed or being freed and no new call may start.
    private val callCounter = AtomicLong(1)

    // Drops the reference the object holds on itself. An idle object goes from 1 to 0 and is
    // cleaned at once. With two calls running, the count goes from 3 to 2, and whichever call
    // finishes last does the clean.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Makes the object usable in Kotlin use blocks through AutoCloseable. The lock is held only
    // for the duration of destroy, and repeated close calls are no-ops because of wasDestroyed.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block with a cloned pointer while holding one count on callCounter, and returns
    // whatever block returns. In this class the block is always the native call that starts a Rust
    // future. The count is therefore held only until that call hands back the future handle, not
    // while uniffiRustCallAsync later polls the future.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The loop reads, checks, then tries compareAndSet. If another thread changed the
            // count in between, compareAndSet fails and the loop reads and checks again, so a
            // concurrent destroy that reaches 0 is never missed.
            val c = this.callCounter.get()
            // Zero means the last reference is gone and the pointer may already be freed, so it
            // must not be cloned.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Without this guard, c + 1 would wrap to Long.MIN_VALUE, and later decrements could
            // pass through 0 at the wrong moment and trigger a clean.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone from uniffiClonePointer rather than pointer itself. If
            // the clone or the block throws, the finally below still gives back the count taken
            // above.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Clean is reached here only when destroy ran while calls were in flight. The
                // last of them to finish frees the Rust object, never while a call is running.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Calls the native free function for the stored pointer. It goes through uniffiRustCall
         * with a status argument, the same way every other native call in this class is made.
         */
        override fun run() {
            // A null pointer, from the NoPointer constructor, leaves nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_free_e2eienrollment(ptr, status)
                }
            }
        }
    }

    // Asks the native side for a clone of the pointer. It is public, but inside this class only
    // callWithPointer calls it. A direct call bypasses callWithPointer's count on callCounter.
    fun uniffiClonePointer(): Pointer {
        // For an object built with NoPointer, pointer!! throws NullPointerException here, which is
        // how a fake object's calls fail.
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_clone_e2eienrollment(pointer!!, status)
        }
    }

    // Sends previousNonce and returns the bytes decoded by FfiConverterByteArray. Like every
    // method below that returns a value, it uses the rust_buffer poll, complete and free
    // functions, and the error handler turns a native error into CoreCryptoException.
    @Throws(CoreCryptoException::class)
    override suspend fun certificateRequest(previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_certificate_request(
                    thisPtr,
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Same pattern as certificateRequest with two strings, lowered as orderUrl then previousNonce.
    // The native function takes them by position, so swapping them would compile but pass the
    // wrong values.
    @Throws(CoreCryptoException::class)
    override suspend fun checkOrderRequest(orderUrl: String, previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_check_order_request(
                    thisPtr,
                    FfiConverterString.lower(orderUrl),
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Bytes in, text out: order is lowered with FfiConverterByteArray, and the result buffer is
    // lifted with FfiConverterString.
    @Throws(CoreCryptoException::class)
    override suspend fun checkOrderResponse(order: ByteArray): String  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_check_order_response(
                    thisPtr,
                    FfiConverterByteArray.lower(order),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // This is the only method with a numeric argument. expirySecs is a kotlin.UInt lowered by
    // FfiConverterUInt, so a negative expiry cannot be passed, and backendNonce follows as the
    // second argument.
    @Throws(CoreCryptoException::class)
    override suspend fun createDpopToken(expirySecs: kotlin.UInt, backendNonce: kotlin.String): kotlin.String  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_create_dpop_token(
                    thisPtr,
                    FfiConverterUInt.lower(expirySecs),FfiConverterString.lower(backendNonce),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(
                    future,
                    callback,
                    continuation
                )
            },
            { future, continuation ->
                UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(
                    future,
                    continuation
                )
            },
            { future ->
                UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(
                    future
                )
            },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,

            )

    // The result buffer is decoded into an AcmeDirectory by FfiConverterTypeAcmeDirectory, rather
    // than into raw bytes or text.
    @Throws(CoreCryptoException::class)
    override suspend fun directoryResponse(directory: ByteArray): AcmeDirectory  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_directory_response(
                    thisPtr,
                    FfiConverterByteArray.lower(directory),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeAcmeDirectory.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // One previousNonce string in and bytes out, using the same future functions as
    // certificateRequest.
    @Throws(CoreCryptoException::class)
    override suspend fun finalizeRequest(previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_finalize_request(
                    thisPtr,
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Takes the finalize bytes and returns the String lifted from the result buffer.
    @Throws(CoreCryptoException::class)
    override suspend fun finalizeResponse(finalize: ByteArray): String  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_finalize_response(
                    thisPtr,
                    FfiConverterByteArray.lower(finalize),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // No arguments besides the cloned pointer, so the native function receives only thisPtr. The
    // String still comes back through the rust_buffer future.
    @Throws(CoreCryptoException::class)
    override suspend fun getRefreshToken(): String  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_get_refresh_token(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Takes previousNonce and returns bytes, following the same pattern as certificateRequest.
    @Throws(CoreCryptoException::class)
    override suspend fun newAccountRequest(previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_account_request(
                    thisPtr,
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Returns Unit, so there is no value to decode. It uses the void poll, complete and free
    // functions, and its lift ignores its input and yields Unit. A failure is still raised as
    // CoreCryptoException.
    @Throws(CoreCryptoException::class)
    override suspend fun newAccountResponse(account: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_account_response(
                    thisPtr,
                    FfiConverterByteArray.lower(account),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Two strings, lowered in the order url then previousNonce to match the native parameters; the
    // result is returned as bytes.
    @Throws(CoreCryptoException::class)
    override suspend fun newAuthzRequest(url: String, previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_authz_request(
                    thisPtr,
                    FfiConverterString.lower(url),
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // The result buffer is decoded into a NewAcmeAuthz by FfiConverterTypeNewAcmeAuthz.
    @Throws(CoreCryptoException::class)
    override suspend fun newAuthzResponse(authz: ByteArray): NewAcmeAuthz  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_authz_response(
                    thisPtr,
                    FfiConverterByteArray.lower(authz),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeNewAcmeAuthz.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // accessToken comes first and previousNonce second, in positional order; the result is
    // returned as bytes.
    @Throws(CoreCryptoException::class)
    override suspend fun newDpopChallengeRequest(accessToken: String, previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_dpop_challenge_request(
                    thisPtr,
                    FfiConverterString.lower(accessToken),
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Returns Unit through the void future functions, like newAccountResponse.
    @Throws(CoreCryptoException::class)
    override suspend fun newDpopChallengeResponse(challenge: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_dpop_challenge_response(
                    thisPtr,
                    FfiConverterByteArray.lower(challenge),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Three strings are passed by position as idToken, refreshToken, previousNonce, and the result
    // is returned as bytes.
    @Throws(CoreCryptoException::class)
    override suspend fun newOidcChallengeRequest(idToken: String, refreshToken: String, previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_oidc_challenge_request(
                    thisPtr,
                    FfiConverterString.lower(idToken),
                    FfiConverterString.lower(refreshToken),
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // This is the only method that also takes another wrapped object: cc is lowered by
    // FfiConverterTypeCoreCrypto and passed before the challenge bytes. It returns Unit through
    // the void future functions.
    @Throws(CoreCryptoException::class)
    override suspend fun newOidcChallengeResponse(cc: CoreCrypto, challenge: ByteArray) =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_oidc_challenge_response(
                    thisPtr,
                    FfiConverterTypeCoreCrypto.lower(cc),
                    FfiConverterByteArray.lower(challenge),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // Takes previousNonce and returns bytes, following the same pattern as certificateRequest.
    @Throws(CoreCryptoException::class)
    override suspend fun newOrderRequest(previousNonce: String): ByteArray  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_order_request(
                    thisPtr,
                    FfiConverterString.lower(previousNonce),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterByteArray.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    
    // The result buffer is decoded into a NewAcmeOrder by FfiConverterTypeNewAcmeOrder.
    @Throws(CoreCryptoException::class)
    override suspend fun newOrderResponse(order: ByteArray): NewAcmeOrder  =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_order_response(
                    thisPtr,
                    FfiConverterByteArray.lower(order),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeNewAcmeOrder.lift(it) },
            // Error FFI converter
            CoreCryptoException.ErrorHandler,
        )

    // An empty companion object, which lets other code declare extensions on
    // E2eiEnrollment.Companion.
    companion object
}
