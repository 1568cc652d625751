/*
 * Immutable pairing of a list of ActAll records with an integer nextId.
 */
package app.book.model

data class ActAllList(
        val list : List<ActAll>,
        val nextId : Int
)
