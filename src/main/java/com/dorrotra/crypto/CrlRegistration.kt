/*
 * Mutable record of a dirty flag and an optional unsigned expiration value.
 */
package com.dorrotra.crypto

data class CrlRegistration(
    var dirty: Boolean,
    var expiration: ULong?,
)
