/*
 * Holds one client's identity fields, certificate text and DeviceStatus as plain values.
 */
package com.dorrotra.crypto

data class WireIdentity(
    var clientId: String,
    var handle: String,
    var displayName: String,
    var domain: String,
    var certificate: String,
    var status: DeviceStatus,
    var thumbprint: String,
)
