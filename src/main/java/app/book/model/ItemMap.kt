/*
 * Maps string keys to AdConfig entries; as a plain class it lacks data-class equality, hashing and
 * copy.
 */
package app.book.model

class ItemMap(
    val items: Map<String, AdConfig>
)
