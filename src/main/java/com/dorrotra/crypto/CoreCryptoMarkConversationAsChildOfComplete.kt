/*
 * Completes the no-result future, so failure can show only through uniffiRustCallStatus.
 */
package com.dorrotra.crypto

internal object CoreCryptoMarkConversationAsChildOfComplete:  (Long, UniffiRustCallStatus) ->  Unit {
    override fun invoke(`future`: Long, uniffiRustCallStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(`future`, uniffiRustCallStatus)
}
