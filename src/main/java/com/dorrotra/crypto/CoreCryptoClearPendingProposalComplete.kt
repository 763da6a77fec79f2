/*
 * Completes a native future without a value, so only the status passed in can carry a failure.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingProposalComplete: Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(future: Long, uniffiOutStatus: UniffiRustCallStatus): Unit {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, uniffiOutStatus)
    }
}
