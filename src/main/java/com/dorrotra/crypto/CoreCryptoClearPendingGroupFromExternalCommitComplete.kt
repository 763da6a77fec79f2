/*
 * Completes a native future with no result value, reporting failure only through the passed
 * status.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingGroupFromExternalCommitComplete: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(future: Long, uniffiOutStatus: UniffiRustCallStatus): Unit {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, uniffiOutStatus)
    }
}
