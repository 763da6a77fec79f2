/*
 * Decodes a RustBuffer into the String-to-WireIdentity-list map that getUserIdentities returns.
 */
package com.dorrotra.crypto

internal object CoreCryptoGetUserIdentitiesLift:  (RustBuffer.ByValue) -> Map<kotlin.String, List<WireIdentity>> {
    override fun invoke(it: RustBuffer.ByValue) = FfiConverterMapStringSequenceTypeWireIdentity.lift(it)
}
