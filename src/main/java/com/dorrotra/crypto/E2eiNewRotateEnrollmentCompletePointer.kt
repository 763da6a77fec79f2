/*
 * Function object that passes a future handle and call status to the native pointer completion
 * call, returning its Pointer.
 */
package com.dorrotra.crypto

import com.sun.jna.Pointer

internal object E2eiNewRotateEnrollmentCompletePointer : (Long, UniffiRustCallStatus) -> Pointer {
    override operator fun invoke(future: Long, continuation: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(
            future,
            continuation
        )
}
