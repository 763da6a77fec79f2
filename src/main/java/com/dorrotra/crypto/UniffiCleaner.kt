package com.dorrotra.crypto

/**
 * Runs a clean-up task once an object has become unreachable, or earlier through its Cleanable.
 */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    /**
     * cleanUpTask must not reference value. If it does, value never becomes unreachable and the
     * task runs only through clean().
     */
    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object {
        fun create(): UniffiCleaner = JavaLangRefCleaner()
    }
}

private class JavaLangRefCleaner : UniffiCleaner {
    /**
     * A single Cleaner per UniffiCleaner, with one background thread serving all registrations.
     */
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}

private class JavaLangRefCleanable(val cleanable: java.lang.ref.Cleaner.Cleanable) : UniffiCleaner.Cleanable {
    /**
     * java.lang.ref.Cleaner runs each action at most once, so an automatic run after clean() does
     * nothing.
     */
    override fun clean() = cleanable.clean()
}
