/*
 * Holds one shelf item as mutable data: book identity and name, chapter counters, last chapter,
 * cover, badge, folder, ordering values and timestamps.
 */
package app.book.entity

/**
 * Every parameter has a default, so Java callers also get a no-argument constructor. Because the
 * fields are mutable and feed hashCode, changing one after storing the object in a hash set breaks
 * lookups.
 */
data class BookShelfEntity(
    @JvmField var userId: Int = 0,
    @JvmField var sectionId: Int = 0,
    @JvmField var bookStatus: Int = 0,
    @JvmField var bookUpdate: Long = 0,
    @JvmField var bookChapters: Int = 0,
    @JvmField var lastChapterId: Int = 0,
    @JvmField var lastChapterTitle: String = "",
    @JvmField var isGive: Int = 0,
    @JvmField var bookId: Int = 0,
    @JvmField var bookName: String = "",
    @JvmField var subClassName: String = "",
    @JvmField var cover: ImageEntity? = null,
    @JvmField var badgeText: String = "",
    @JvmField var badgeColor: String = "",
    @JvmField var tId: String = "",
    @JvmField var folderName: String = "",
    @JvmField var orderFile: Float = 0f,
    @JvmField var order: Float = 0f,
    @JvmField var top: Int = 0,
    @JvmField var createTime: Long = 0L,
    @JvmField var bookUpdateState: Boolean = false
)
