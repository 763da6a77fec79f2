/*
 * A plain enum of three ratchet-tree kinds, with no fields or methods.
 */
package com.dorrotra.crypto

enum class MlsRatchetTreeType {
    FULL,
    DELTA,
    BY_REF,
}
