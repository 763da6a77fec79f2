/*
 * Lets Rust call a Kotlin implementation of the CoreCrypto callbacks through a vtable of four
 * entry points. Each of the three method entries looks up the Kotlin object by handle, runs its
 * suspend method in a coroutine on GlobalScope, and returns at once with a foreign-future handle.
 * The outcome is delivered later through the completion callback Rust supplied. Coroutine jobs
 * live in uniffiForeignFutureHandleMap and implementations live in
 * FfiConverterTypeCoreCryptoCallbacks.handleMap until Rust frees them, and register must run
 * before Rust uses any entry.
 */
package com.dorrotra.crypto

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceCoreCryptoCallbacks {
    /**
     * Entry for Method0: it answers with a Boolean packed into an I8 foreign-future result, and it
     * returns to Rust before the Kotlin call has finished.
     */
    internal object authorize : UniffiCallbackInterfaceCoreCryptoCallbacksMethod0 {
        override fun callback(
            uniffiHandle: Long,
            conversationId: RustBuffer.ByValue,
            clientId: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteI8,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            // The handle selects the Kotlin implementation stored in handleMap, and that entry
            // stays there until uniffiFree removes it.
            val uniffiObj =
                FfiConverterTypeCoreCryptoCallbacks.handleMap.get(uniffiHandle)
            // The arguments are lifted inside this suspend lambda, so the RustBuffers are read
            // only when the coroutine runs, not during this callback.
            val makeCall =
                suspend {
                    uniffiObj.`authorize`(
                        FfiConverterByteArray.lift(conversationId),
                        FfiConverterByteArray.lift(clientId),
                    )
                }
            // Success path: the Boolean is lowered to a byte and paired with a default-constructed
            // status, and write() copies the JNA structure's fields into native memory before it
            // is passed by value.
            val uniffiHandleSuccess = { returnValue: kotlin.Boolean ->
                val uniffiResult = UniffiForeignFutureStructI8.UniffiByValue(
                    FfiConverterBoolean.lower(returnValue),
                    UniffiRustCallStatus.ByValue(),
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            // Failure path: the return byte is 0 and has no meaning here, so Rust learns the
            // outcome only from the status.
            val uniffiHandleError = { status: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructI8.UniffiByValue(
                        0.toByte(),
                        status,
                    ),
                )
            }

            // launch returns immediately, so this callback ends before makeCall runs, and exactly
            // one of the two handlers later reports the result.
            val job = GlobalScope.launch {
                // Anything thrown by the user's implementation is reported as status 2 with
                // the exception text, so every failure still completes the future and the Rust
                // side is never left waiting.
                try {
                    // An exception thrown while the success handler reports the result would also
                    // reach the catch below.
                    uniffiHandleSuccess(makeCall())
                } catch (e: Throwable) {
                    uniffiHandleError(
                        UniffiRustCallStatus.create(
                            UNIFFI_CALL_UNEXPECTED_ERROR,
                            FfiConverterString.lower(e.toString()),
                        ),
                    )
                }
            }

            // Storing the job yields the handle Rust uses to refer to this pending call, and Rust
            // releases it through uniffiForeignFutureFreeImpl.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            // uniffiOutReturn is an out-parameter, and filling it is how Rust receives the future,
            // since callback itself returns Unit.
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, uniffiForeignFutureFreeImpl))
        }
    }

    /**
     * Entry for Method1: it follows the same steps as authorize, with a third argument lifted as a
     * sequence of client ids.
     */
    internal object userAuthorize : UniffiCallbackInterfaceCoreCryptoCallbacksMethod1 {
        override fun callback(
            uniffiHandle: Long,
            conversationId: RustBuffer.ByValue,
            externalClientId: RustBuffer.ByValue,
            existingClients: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteI8,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            val uniffiObj =
                FfiConverterTypeCoreCryptoCallbacks.handleMap.get(uniffiHandle)
            val makeCall =
                suspend {
                    uniffiObj.`userAuthorize`(
                        FfiConverterByteArray.lift(conversationId),
                        FfiConverterByteArray.lift(externalClientId),
                        FfiConverterSequenceTypeClientId.lift(existingClients),
                    )
                }
            val uniffiHandleSuccess = { returnValue: kotlin.Boolean ->
                val uniffiResult = UniffiForeignFutureStructI8.UniffiByValue(
                    FfiConverterBoolean.lower(returnValue),
                    UniffiRustCallStatus.ByValue(),
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            val uniffiHandleError = { status: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructI8.UniffiByValue(
                        0.toByte(),
                        status,
                    ),
                )
            }

            // The catch reports any failure with UNIFFI_CALL_UNEXPECTED_ERROR and the exception's
            // toString text.
            val job = GlobalScope.launch {
                try {
                    uniffiHandleSuccess(makeCall())
                } catch (e: Throwable) {
                    uniffiHandleError(
                        UniffiRustCallStatus.create(
                            UNIFFI_CALL_UNEXPECTED_ERROR,
                            FfiConverterString.lower(e.toString()),
                        ),
                    )
                }
            }

            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, uniffiForeignFutureFreeImpl))
        }
    }

    /**
     * Entry for Method2: it uses the same flow with four arguments, the last of which may lift to
     * null because of its optional converter.
     */
    internal object clientIsExistingGroupUser : UniffiCallbackInterfaceCoreCryptoCallbacksMethod2 {
        override fun callback(
            uniffiHandle: Long,
            conversationId: RustBuffer.ByValue,
            clientId: RustBuffer.ByValue,
            existingClients: RustBuffer.ByValue,
            parentConversationClients: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteI8,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            val uniffiObj =
                FfiConverterTypeCoreCryptoCallbacks.handleMap.get(uniffiHandle)
            val makeCall =
                suspend {
                    uniffiObj.`clientIsExistingGroupUser`(
                        FfiConverterByteArray.lift(conversationId),
                        FfiConverterByteArray.lift(clientId),
                        FfiConverterSequenceTypeClientId.lift(existingClients),
                        FfiConverterOptionalSequenceTypeClientId.lift(parentConversationClients),
                    )
                }
            val uniffiHandleSuccess = { returnValue: kotlin.Boolean ->
                val uniffiResult = UniffiForeignFutureStructI8.UniffiByValue(
                    FfiConverterBoolean.lower(returnValue),
                    UniffiRustCallStatus.ByValue(),
                )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            val uniffiHandleError = { status: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructI8.UniffiByValue(
                        0.toByte(),
                        status,
                    ),
                )
            }

            val job = GlobalScope.launch {
                try {
                    // A true or false answer is reported as success, and only a thrown exception
                    // takes the error path.
                    uniffiHandleSuccess(makeCall())
                } catch (e: Throwable) {
                    uniffiHandleError(
                        UniffiRustCallStatus.create(
                            UNIFFI_CALL_UNEXPECTED_ERROR,
                            FfiConverterString.lower(e.toString()),
                        ),
                    )
                }
            }

            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, uniffiForeignFutureFreeImpl))
        }
    }

    /**
     * Rust calls this once it no longer needs the Kotlin object, and removing the handle makes any
     * later lookup of it fail to find that object.
     */
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeCoreCryptoCallbacks.handleMap.remove(handle)
        }
    }

    /**
     * The arguments are positional and follow the Method0, Method1, Method2 interface types, then
     * the free entry, so reordering them would send calls to the wrong object.
     */
    internal var vtable: UniffiVTableCallbackInterfaceCoreCryptoCallbacks.UniffiByValue =
        UniffiVTableCallbackInterfaceCoreCryptoCallbacks.UniffiByValue(
            authorize,
            userAuthorize,
            clientIsExistingGroupUser,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // This must run before Rust invokes any of these callbacks; the vtable is passed by reference
        // and the library keeps that pointer.
        lib.uniffi_core_crypto_ffi_fn_init_callback_vtable_corecryptocallbacks(vtable)
    }
}
