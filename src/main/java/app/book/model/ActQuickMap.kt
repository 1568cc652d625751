/*
 * Holds a mutable String-keyed map of ActQuick entries. Each default instance gets its own empty
 * map, but copy() shares the same map.
 */
package app.book.model

data class ActQuickMap(
    val collection: MutableMap<String, ActQuick> = mutableMapOf()
)
