package app.book.entity

/**
 * Every property has a default, so an instance can be built with no arguments and unset fields
 * read as 0, empty or false. Only cover can be null, and totalPv is text defaulting to "0".
 */
data class BookEntity(
    var bookId: Int = 0,
    var name: String = "",

    var chapterCount: Int = 0,

    var authorName: String = "",
    var authorId: Int = 0,

    var cover: SearchResultItemModel? = null,

    var caption: String = "",
    var shortCaption: String = "",
    var category: String = "",
    var subcategory: String = "",

    var lastChapterId: Int = 0,
    var lastChapterTitle: String = "",

    var chapterUpdateTime: Long = 0L,
    var voteNumber: Int = 0,
    var readNumber: Int = 0,
    var status: Int = 0,
    var label: String = "",
    var tags: String = "",
    var wordCount: Int = 0,

    var sectionId: Int = 0,
    var entireSubscribe: Boolean = false,

    var bookUpdateTime: Long = 0L,
    var chapterLatestUpdate: Long = 0L,
    var evaluation: String = "",
    var bookUpdateState: Boolean = false,
    val score: Float = 0f,
    val bookTag: String = "",
    val createTime: Long = 0L,
    val copyright: String = "",
    val isOriginal: Int = 0,
    val ageClass: String = "",
    val authorHomeLink: String = "",

    val totalPv: String = "0",
    val vipBookLabel: Int = 0
)
