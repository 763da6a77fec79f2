/*
 * Converts RotateBundle to and from a ByteBuffer by delegating its four fields to their converters
 * in a fixed order: commits map, new key packages, refs to remove, then optional distribution
 * points. Read and write follow that order and allocationSize adds the four sizes, so any field
 * change must touch all three.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

public object FfiConverterTypeRotateBundle: FfiConverterRustBuffer<RotateBundle> {
    override fun read(buf: ByteBuffer): RotateBundle {
        // newKeyPackages and keyPackageRefsToRemove use the same converter, so a mismatch in order
        // between read and write would silently swap the two lists rather than fail.
        return RotateBundle(
            commits = FfiConverterMapStringTypeCommitBundle.read(buf),
            newKeyPackages = FfiConverterSequenceByteArray.read(buf),
            keyPackageRefsToRemove = FfiConverterSequenceByteArray.read(buf),
            crlNewDistributionPoints = FfiConverterOptionalSequenceString.read(buf),
        )
    }

    /**
     * Must be at least the bytes write produces.
     */
    override fun allocationSize(value: RotateBundle) = (
            FfiConverterMapStringTypeCommitBundle.allocationSize(value.commits) +
            FfiConverterSequenceByteArray.allocationSize(value.newKeyPackages) +
            FfiConverterSequenceByteArray.allocationSize(value.keyPackageRefsToRemove) +
            FfiConverterOptionalSequenceString.allocationSize(value.crlNewDistributionPoints)
    )

    /**
     * Mirrors the field order of read above, since nothing in the buffer marks where one field
     * ends and the next begins.
     */
    override fun write(value: RotateBundle, buf: ByteBuffer) {
        FfiConverterMapStringTypeCommitBundle.write(value.commits, buf)
        FfiConverterSequenceByteArray.write(value.newKeyPackages, buf)
        FfiConverterSequenceByteArray.write(value.keyPackageRefsToRemove, buf)
        FfiConverterOptionalSequenceString.write(value.crlNewDistributionPoints, buf)
    }
}
