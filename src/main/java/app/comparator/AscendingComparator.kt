/*
 * Singleton comparator that orders values by their own compareTo, ascending, and whose reversed()
 * returns DescendingComparator.
 */
package app.comparator

/**
 * Ascending
 */
object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingComparator
    }
}
