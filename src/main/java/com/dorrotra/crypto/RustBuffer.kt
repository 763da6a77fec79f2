package com.dorrotra.crypto

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A byte buffer that the native library allocated. It crosses the boundary by value, and is freed
 * exactly once, by the side that received it last.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    // Both sizes are unsigned 64-bit values on the native side; the JVM reads them as Long.
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue

    companion object {
        /**
         * The size is passed as a signed Long. A null data pointer after the call becomes an
         * exception rather than an empty buffer.
         */
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            UniffiLib.INSTANCE.ffi_core_crypto_ffi_rustbuffer_alloc(size.toLong(), status)
        }.also {
            if (it.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
        }

        /**
         * Each buffer must be freed only once. Using a buffer after this call reads released
         * memory.
         */
        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.INSTANCE.ffi_core_crypto_ffi_rustbuffer_free(buf, status)
        }
    }

    /**
     * This views len bytes of native memory in big-endian order, and gives null when data is null.
     * The view is valid only until the buffer is freed.
     */
    fun asByteBuffer(): ByteBuffer? =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}
