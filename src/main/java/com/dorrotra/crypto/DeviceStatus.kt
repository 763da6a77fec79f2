/*
 * Enumerates three device states: valid, expired and revoked.
 */
package com.dorrotra.crypto

enum class DeviceStatus {
    VALID,
    EXPIRED,
    REVOKED,
}
