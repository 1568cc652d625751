package app.book.entity

/**
 * Every parameter has a default, so a no-argument constructor exists; equality compares all
 * fields, including the nested cover.
 */
data class BookShelfEntity(
    var userId: Int = 0,
    var sectionId: Int = 0,
    var bookStatus: Int = 0,
    var bookUpdate: Long = 0,
    var bookChapters: Int = 0,
    var lastChapterId: Int = 0,
    var lastChapterTitle: String = "",
    var isGive: Int = 0,
    var bookId: Int = 0,
    var bookName: String = "",
    var subClassName: String = "",
    var cover: ImageEntity? = null,
    var badgeText: String = "",
    var badgeColor: String = "",
    var tId: String = "",
    var folderName: String = "",
    var orderFile: Float = 0f,
    var order: Float = 0f,
    var top: Int = 0,
    var createTime: Long = 0L,
    var bookUpdateState: Boolean = false
)
