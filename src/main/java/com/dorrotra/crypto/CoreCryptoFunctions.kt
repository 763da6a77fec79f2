/*
 * Creates CoreCrypto instances and reads the library version. Both constructors lower their
 * arguments and start a native future that yields a pointer. uniffiRustCallAsync then polls,
 * completes and frees that future before FfiConverterTypeCoreCrypto lifts the pointer. A native
 * failure surfaces as CoreCryptoException through CoreCryptoException.ErrorHandler.
 */
package com.dorrotra.crypto

/**
 * Takes the same arguments as coreCryptoNew except clientId, which it lacks. A null nbKeyPackage
 * is sent as an absent optional, not as zero.
 */
@Throws(CoreCryptoException::class)
suspend fun coreCryptoDeferredInit(path: String, key: String, ciphersuites: List<UShort>, nbKeyPackage: UInt?): CoreCrypto =
    uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_func_core_crypto_deferred_init(
            FfiConverterString.lower(path),
            FfiConverterString.lower(key),
            FfiConverterSequenceUShort.lower(ciphersuites),
            FfiConverterOptionalUInt.lower(nbKeyPackage),
        ),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future) },
        { FfiConverterTypeCoreCrypto.lift(it) },
        CoreCryptoException.ErrorHandler,
    )

/**
 * clientId travels as raw bytes and ciphersuites as a UShort sequence. A null nbKeyPackage is
 * lowered as an absent optional.
 */
@Throws(CoreCryptoException::class)
suspend fun coreCryptoNew(path: String, key: String, clientId: ByteArray, ciphersuites: List<UShort>, nbKeyPackage: UInt?): CoreCrypto =
    uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_func_core_crypto_new(
            FfiConverterString.lower(path),
            FfiConverterString.lower(key),
            FfiConverterByteArray.lower(clientId),
            FfiConverterSequenceUShort.lower(ciphersuites),
            FfiConverterOptionalUInt.lower(nbKeyPackage),
        ),
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_core_crypto_ffi_rust_future_free_pointer(future) },
        { FfiConverterTypeCoreCrypto.lift(it) },
        CoreCryptoException.ErrorHandler,
    )

// Synchronous: the version string comes back as a bare UTF-8 RustBuffer.
fun version(): String =
    FfiConverterString.lift(
        uniffiRustCall { _status ->
            UniffiLib.INSTANCE.uniffi_core_crypto_ffi_fn_func_version(_status)
        }
    )
