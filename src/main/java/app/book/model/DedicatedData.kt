/*
 * Pairs an optional book with an optional event and a selection flag.
 */
package app.book.model

data class DedicatedData(
    val book: DedicatedBook?,
    val event: DedicatedEvent?
){
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and
     * copies start unselected.
     */
    var selected: Boolean = false
}
