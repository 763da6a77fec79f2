/*
 * Completes the void future behind the handle, reporting any failure through the given call
 * status.
 */
package com.dorrotra.crypto

internal object WipeComplete : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(future: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_void(future, status)
}
