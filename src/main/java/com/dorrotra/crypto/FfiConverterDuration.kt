/*
 * Round-trips a Duration in a fixed 12 bytes; write and read reject negative seconds with
 * different exceptions.
 */
package com.dorrotra.crypto

import java.nio.ByteBuffer

/**
 * Seconds as a u64, then nanoseconds as a u32. Negative durations cannot cross the boundary.
 */
public object FfiConverterDuration: FfiConverterRustBuffer<java.time.Duration> {
    override fun read(buf: ByteBuffer): java.time.Duration {
        val seconds = buf.getLong()
        val nanoseconds = buf.getInt().toLong()
        // A u64 above Long.MAX_VALUE arrives negative, e.g. 2^63 reads as Long.MIN_VALUE, so it is
        // rejected.
        if (seconds < 0) {
            throw java.time.DateTimeException("Duration exceeds minimum or maximum value supported by uniffi")
        }
        return java.time.Duration.ofSeconds(seconds, nanoseconds)
    }

    override fun allocationSize(value: java.time.Duration) = 12UL

    override fun write(value: java.time.Duration, buf: ByteBuffer) {
        // Negative durations always have negative seconds: -0.5s is seconds -1 plus nano
        // 500,000,000.
        if (value.seconds < 0) {
            throw IllegalArgumentException("Invalid duration, must be non-negative")
        }
        buf.putLong(value.seconds)
        buf.putInt(value.nano)
    }
}
