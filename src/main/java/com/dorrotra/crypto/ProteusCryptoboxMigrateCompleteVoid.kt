/*
 * Passes a future handle and call status to the native void completion call and returns Unit.
 */
package com.dorrotra.crypto

internal object ProteusCryptoboxMigrateCompleteVoid : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(
        future: Long,
        continuation: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation)
}
