/*
 * Contract for types that can be torn down through a single destroy call.
 */
package com.dorrotra.crypto

interface Disposable {
    fun destroy()
}
