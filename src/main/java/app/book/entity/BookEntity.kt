/*
 * Holds one book's catalog details, author, cover, reading statistics and update-tracking values
 * as a single record. The companion's static copy lets Java code build a changed copy where a bit
 * mask decides which of three update fields keep the book's own values.
 */
package app.book.entity

data class BookEntity(
    @JvmField var bookId: Int = 0,
    @JvmField var name: String = "",

    @JvmField var chapterCount: Int = 0,

    @JvmField var authorName: String = "",
    @JvmField var authorId: Int = 0,

    @JvmField var cover: ImageEntity? = null,

    @JvmField var caption: String = "",
    @JvmField var shortCaption: String = "",
    @JvmField var category: String = "",
    @JvmField var subcategory: String = "",

    @JvmField var lastChapterId: Int = 0,
    @JvmField var lastChapterTitle: String = "",

    @JvmField var chapterUpdateTime: Long = 0L,
    @JvmField var voteNumber: Int = 0,
    @JvmField var readNumber: Int = 0,
    @JvmField var status: Int = 0,
    @JvmField var label: String = "",
    @JvmField var tags: String = "",
    @JvmField var wordCount: Int = 0,

    @JvmField var sectionId: Int = 0,
    @JvmField var entireSubscribe: Boolean = false,

    @JvmField var bookUpdateTime: Long = 0L,
    @JvmField var chapterLatestUpdate: Long = 0L,
    @JvmField var evaluation: String = "",
    @JvmField var bookUpdateState: Boolean = false,
    @JvmField val score: Float = 0f,
    @JvmField val bookTag: String = "",
    @JvmField val createTime: Long = 0L,
    @JvmField val copyright: String = "",
    @JvmField val isOriginal: Int = 0,
    @JvmField val ageClass: String = "",
    @JvmField val authorHomeLink: String = "",

    @JvmField val totalPv: String = "0",
    @JvmField val vipBookLabel: Int = 0
) {
    /**
     * Fields other than the three update fields always come from book. Example: mask = 1 shl 22
     * keeps book's chapterLatestUpdate but takes the passed bookUpdateTime and bookUpdateState,
     * while mask 0 takes all three passed values.
     */
    companion object {
        /**
         * Kotlin's copy with defaults as Java calls it: a set bit of mask keeps the book's own
         * value (bit 21 bookUpdateTime, bit 22 chapterLatestUpdate, bit 24 bookUpdateState).
         */
        @JvmStatic
        fun copy(book: BookEntity, bookUpdateTime: Long, chapterLatestUpdate: Long, bookUpdateState: Boolean, mask: Int): BookEntity =
            book.copy(
                bookUpdateTime = if (mask and (1 shl 21) == 0) bookUpdateTime else book.bookUpdateTime,
                chapterLatestUpdate = if (mask and (1 shl 22) == 0) chapterLatestUpdate else book.chapterLatestUpdate,
                bookUpdateState = if (mask and (1 shl 24) == 0) bookUpdateState else book.bookUpdateState
            )
    }
}
