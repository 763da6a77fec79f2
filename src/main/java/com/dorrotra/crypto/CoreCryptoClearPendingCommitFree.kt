/*
 * Releases the native no-result future behind the handle once it is done.
 */
package com.dorrotra.crypto

internal object CoreCryptoClearPendingCommitFree: Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_void(future)
    }
}
