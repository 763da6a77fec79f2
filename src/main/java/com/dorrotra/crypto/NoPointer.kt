package com.dorrotra.crypto

/**
 * Passed to an object's constructor to make one with no native object behind it.
 */
object NoPointer
