/*
 * Decodes the RustBuffer that a completed future yields into a ProteusAutoPrekeyBundle through its
 * converter.
 */
package com.dorrotra.crypto

internal object NewPrekeyAutoLiftBundle : (RustBuffer.ByValue) -> ProteusAutoPrekeyBundle {
    override fun invoke(it: RustBuffer.ByValue): ProteusAutoPrekeyBundle = FfiConverterTypeProteusAutoPrekeyBundle.lift(it)
}
