package com.dorrotra.crypto

/**
 * A client id crosses the boundary as a plain byte array.
 */
public typealias ClientId = ByteArray

/**
 * Client ids are lowered and lifted exactly like any byte array.
 */
public typealias FfiConverterTypeClientId = FfiConverterByteArray
