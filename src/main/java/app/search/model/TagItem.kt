/*
 * One tag, pairing its tagName with an integer bookNum.
 */
package app.search.model

data class TagItem(
    val tagName: String,
    val bookNum: Int
)
