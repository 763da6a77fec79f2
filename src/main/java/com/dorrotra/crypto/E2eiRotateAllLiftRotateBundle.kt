/*
 * Lifts a RustBuffer by value into a RotateBundle via FfiConverterTypeRotateBundle.
 */
package com.dorrotra.crypto

internal object E2eiRotateAllLiftRotateBundle : (RustBuffer.ByValue) -> RotateBundle {
    override operator fun invoke(it: RustBuffer.ByValue) =
        FfiConverterTypeRotateBundle.lift(it)
}
