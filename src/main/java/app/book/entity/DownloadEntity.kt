package app.book.entity

/**
 * All defaults allow building with no arguments; cover stays null until set.
 */
data class DownloadEntity(
    var userId: Int = 0,
    var bookId: Int = 0,
    var bookName: String = "",
    var subClassName: String = "",
    var cover: ImageEntity? = null,
    var downloadState: Int = 0,
    var downloadedChapterNum: Int = 0,
    var chapterId: Int = 0,
    var updateTime: Long = 0,
    var downloadingChapterNum: Int = 0
)
