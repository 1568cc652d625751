package androidx.lifecycle

/**
 * Holds a local source for the stores that are handed it.
 */
class LocalSourceHolder(@JvmField val a: Any?)
