/*
 * Hands a void future's handle to the native free call.
 */
package com.dorrotra.crypto

internal object ProteusCryptoboxMigrateFreeVoid : (Long) -> Unit {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future)
}
