/*
 * Converts the completed RustBuffer into a CommitBundle via FfiConverterTypeCommitBundle.lift.
 */
package com.dorrotra.crypto

internal object UpdateKeyingMaterialLift : (RustBuffer.ByValue) -> CommitBundle {
    override fun invoke(value: RustBuffer.ByValue) =
        FfiConverterTypeCommitBundle.lift(value)
}
