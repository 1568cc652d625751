/*
 * Mutable record of a book's download state, with counters for downloaded and downloading
 * chapters.
 */
package app.book.entity

/**
 * Cover may be null while strings default to empty, and the defaults give Java callers a
 * no-argument constructor.
 */
data class DownloadEntity(
    @JvmField var userId: Int = 0,
    @JvmField var bookId: Int = 0,
    @JvmField var bookName: String = "",
    @JvmField var subClassName: String = "",
    @JvmField var cover: ImageEntity? = null,
    @JvmField var downloadState: Int = 0,
    @JvmField var downloadedChapterNum: Int = 0,
    @JvmField var chapterId: Int = 0,
    @JvmField var updateTime: Long = 0,
    @JvmField var downloadingChapterNum: Int = 0
)
