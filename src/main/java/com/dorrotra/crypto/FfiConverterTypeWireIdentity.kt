/*
 * Encodes a WireIdentity as six strings and one DeviceStatus laid end to end with no field tags
 * between them, so read, allocationSize and write have to keep the same field order, with status
 * between certificate and thumbprint.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeWireIdentity : FfiConverterRustBuffer<WireIdentity> {
    /**
     * Constructor arguments are positional: the nth value read fills the nth parameter, and
     * swapping two string reads would swap two fields without any error.
     */
    override fun read(buf: ByteBuffer) = WireIdentity(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterTypeDeviceStatus.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: WireIdentity) = (
            FfiConverterString.allocationSize(value.clientId)
                    + FfiConverterString.allocationSize(value.handle)
                    + FfiConverterString.allocationSize(value.displayName)
                    + FfiConverterString.allocationSize(value.domain)
                    + FfiConverterString.allocationSize(value.certificate)
                    + FfiConverterTypeDeviceStatus.allocationSize(value.status)
                    + FfiConverterString.allocationSize(value.thumbprint)
            )

    override fun write(value: WireIdentity, buf: ByteBuffer) {
        FfiConverterString.write(value.clientId, buf)
        FfiConverterString.write(value.handle, buf)
        FfiConverterString.write(value.displayName, buf)
        FfiConverterString.write(value.domain, buf)
        FfiConverterString.write(value.certificate, buf)
        // Status goes between two strings, at the place where read expects it.
        FfiConverterTypeDeviceStatus.write(value.status, buf)
        FfiConverterString.write(value.thumbprint, buf)
    }
}
