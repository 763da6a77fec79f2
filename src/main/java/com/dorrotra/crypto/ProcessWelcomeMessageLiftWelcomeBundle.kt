/*
 * Converts the completed call's raw buffer into a WelcomeBundle.
 */
package com.dorrotra.crypto

internal object ProcessWelcomeMessageLiftWelcomeBundle: (RustBuffer.ByValue) -> WelcomeBundle {
    override fun invoke(it: RustBuffer.ByValue): WelcomeBundle {
        return FfiConverterTypeWelcomeBundle.lift(it)
    }
}
