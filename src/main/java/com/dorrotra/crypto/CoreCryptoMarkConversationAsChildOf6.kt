package com.dorrotra.crypto

/**
 * Identity lift: a void future carries no payload, so Unit passes through.
 */
internal object CoreCryptoMarkConversationAsChildOf6:  (Unit) -> Unit {
    override fun invoke(it: Unit) = it
}
