/*
 * One sort option, holding its integer id, a code string and a name.
 */
package app.search.model

data class SortItem(
    val id: Int,
    val code: String,
    val name: String
)
