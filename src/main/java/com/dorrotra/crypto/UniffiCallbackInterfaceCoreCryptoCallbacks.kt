package com.dorrotra.crypto

import com.sun.jna.Callback
import com.sun.jna.Structure

// The C function types through which the native library reaches a CoreCryptoCallbacks object
// that the library user implemented. Each method starts a foreign future: the answer comes later
// through uniffiFutureCallback, and uniffiOutReturn receives the handle that frees the future.

internal interface UniffiCallbackInterfaceCoreCryptoCallbacksMethod0 : Callback {
    /**
     * Both ids arrive as RustBuffers. The completion callback takes a callbackData argument
     * alongside the result, matching uniffiCallbackData here.
     */
    fun callback(`uniffiHandle`: Long, `conversationId`: RustBuffer.ByValue, `clientId`: RustBuffer.ByValue, `uniffiFutureCallback`: UniffiForeignFutureCompleteI8, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture)
}

internal interface UniffiCallbackInterfaceCoreCryptoCallbacksMethod1 : Callback {
    /**
     * Same shape as Method0, with an extra existingClients buffer before the future arguments.
     */
    fun callback(`uniffiHandle`: Long, `conversationId`: RustBuffer.ByValue, `externalClientId`: RustBuffer.ByValue, `existingClients`: RustBuffer.ByValue, `uniffiFutureCallback`: UniffiForeignFutureCompleteI8, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture)
}

internal interface UniffiCallbackInterfaceCoreCryptoCallbacksMethod2 : Callback {
    /**
     * Takes four buffers. The completion reports a Boolean as a byte through
     * UniffiForeignFutureStructI8.
     */
    fun callback(`uniffiHandle`: Long, `conversationId`: RustBuffer.ByValue, `clientId`: RustBuffer.ByValue, `existingClients`: RustBuffer.ByValue, `parentConversationClients`: RustBuffer.ByValue, `uniffiFutureCallback`: UniffiForeignFutureCompleteI8, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture)
}

internal interface UniffiCallbackInterfaceFree : Callback {
    /**
     * Receives the handle of the callback object when the native side releases it.
     */
    fun callback(`handle`: Long)
}

/**
 * The field order is the native vtable's: authorize, userAuthorize, clientIsExistingGroupUser,
 * free.
 */
@Structure.FieldOrder("authorize", "userAuthorize", "clientIsExistingGroupUser", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceCoreCryptoCallbacks(
    @JvmField internal var `authorize`: UniffiCallbackInterfaceCoreCryptoCallbacksMethod0? = null,
    @JvmField internal var `userAuthorize`: UniffiCallbackInterfaceCoreCryptoCallbacksMethod1? = null,
    @JvmField internal var `clientIsExistingGroupUser`: UniffiCallbackInterfaceCoreCryptoCallbacksMethod2? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * By-value form of the vtable. Its arguments go to the parent in the same order as FieldOrder,
     * which must match the native layout.
     */
    class UniffiByValue(
        `authorize`: UniffiCallbackInterfaceCoreCryptoCallbacksMethod0? = null,
        `userAuthorize`: UniffiCallbackInterfaceCoreCryptoCallbacksMethod1? = null,
        `clientIsExistingGroupUser`: UniffiCallbackInterfaceCoreCryptoCallbacksMethod2? = null,
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    ): UniffiVTableCallbackInterfaceCoreCryptoCallbacks(`authorize`, `userAuthorize`, `clientIsExistingGroupUser`, `uniffiFree`), Structure.ByValue
}
