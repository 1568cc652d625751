/*
 * Holds one chapter's batch-subscription record: book, chapter, title and timestamp.
 */
package app.book.model

data class BatchSubscribeDetail(
    val bookId: Int,  //小说ID
    val chapterId: Int,
    val time: Long,
    val chapterTitle: String
)
