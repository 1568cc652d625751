/*
 * Holds the complaint payload: two integers, number and shield, plus a boolean status.
 */
package app.book.model

data class ComplaintChapterData(
    val number: Int,
    val shield: Int,
    val status: Boolean
)
