package app.book.model

/**
 * Downloaded and downloading chapter counts are separate values; cover may be null.
 */
data class Download(
        val userId: Int,
        val bookId: Int,
        val bookName: String,
        val subClassName: String,
        val cover: Image?,
        val downloadState: Int,
        val downloadedChapterNum: Int,
        val chapterId: Int,
        val updateTime: Long,
        val downloadingChapterNum:Int
) {
    companion object {
        /** The state of a book whose chapters are being downloaded now. */
        const val DOWNLOADING = 2
    }
}
