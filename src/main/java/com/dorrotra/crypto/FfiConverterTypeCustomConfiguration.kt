/*
 * Serializes a CustomConfiguration as its optional key rotation span followed by its optional wire
 * policy, and decodes it in that same order.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeCustomConfiguration : FfiConverterRustBuffer<CustomConfiguration> {
    /**
     * Constructor arguments are positional, so this order must mirror write or each field would
     * decode the other's bytes.
     */
    override fun read(buf: ByteBuffer) = CustomConfiguration(
        FfiConverterOptionalDuration.read(buf),
        FfiConverterOptionalTypeMlsWirePolicy.read(buf),
    )

    override fun allocationSize(value: CustomConfiguration) = (
            FfiConverterOptionalDuration.allocationSize(value.keyRotationSpan)
                    + FfiConverterOptionalTypeMlsWirePolicy.allocationSize(value.wirePolicy)
            )

    override fun write(value: CustomConfiguration, buf: ByteBuffer) {
        FfiConverterOptionalDuration.write(value.keyRotationSpan, buf)
        FfiConverterOptionalTypeMlsWirePolicy.write(value.wirePolicy, buf)
    }
}
