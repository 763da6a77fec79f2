/*
 * Enumerates three conversation states: verified, not verified and not enabled.
 */
package com.dorrotra.crypto

enum class E2eiConversationState {
    VERIFIED,
    NOT_VERIFIED,
    NOT_ENABLED,
}
