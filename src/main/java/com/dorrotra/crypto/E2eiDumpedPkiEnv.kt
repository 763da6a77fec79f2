/*
 * Holds a root CA plus lists of intermediates and CRLs, each as a String.
 */
package com.dorrotra.crypto

data class E2eiDumpedPkiEnv(
    var rootCa: String,
    var intermediates: List<String>,
    var crls: List<String>,
)
