package app.book.model

/**
 * Ids and coin amounts are Int; only costTime is a Long.
 */
data class CostDetail(
    val id: Int,
    val bookId: Int,
    val chapterId: Int,
    val coin: Int,
    val premium: Int,
    val costTime: Long,
    val discountCoin: Int,
    val chapterTitle: String,
    val batch: Boolean
) {
    val isBatch: Boolean get() = batch

    /** A batch row's log is keyed by its chapter id, as ChapterSubscribeFragment passes it. */
    val batchId: Int get() = chapterId
}
