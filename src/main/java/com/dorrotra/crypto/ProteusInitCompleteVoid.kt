/*
 * Finishes a native void future, so success or failure shows only in the call status passed in.
 */
package com.dorrotra.crypto

internal object ProteusInitCompleteVoid : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(
        future: Long,
        continuation: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, continuation)
}
