/*
 * Singleton comparator that swaps the operands of compareTo to sort descending, and whose
 * reversed() returns AscendingComparator.
 */
package app.comparator

/**
 * Descending
 */
object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator
    }
}
