package androidx.lifecycle

/**
 * Holds a local source for the stores that are handed it.
 */
class w_2(@JvmField val a: Any?)
