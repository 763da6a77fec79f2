package com.dorrotra.crypto

/**
 * Releases the future handle; it must not be used afterwards.
 */
internal object CreateDpopTokenFree : (Long) -> Unit {
    override fun invoke(`future`: Long) {
        // Call the rust code
        UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_rust_buffer(`future`,
        )
        // no return value
    }
}
