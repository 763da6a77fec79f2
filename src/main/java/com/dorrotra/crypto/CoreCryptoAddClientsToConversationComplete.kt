/*
 * Completes a native future whose result is a RustBuffer, the raw form that is later lifted into
 * MemberAddedMessages.
 */
package com.dorrotra.crypto

internal object CoreCryptoAddClientsToConversationComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(future: Long, uniffiOutStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_rust_buffer(future, uniffiOutStatus)
    }
}
