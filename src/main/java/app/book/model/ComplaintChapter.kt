/*
 * Wraps a complaint result as a code and description around one non-null ComplaintChapterData
 * payload.
 */
package app.book.model

data class ComplaintChapter(
    val code: Int,
    val desc: String,
    val data: ComplaintChapterData
)
