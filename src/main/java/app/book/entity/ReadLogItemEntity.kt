package app.book.entity

/**
 * Every field must be supplied; only bookCover may be null.
 */
data class ReadLogItemEntity(
    @JvmField val bookId: Int,       //书籍Id
    @JvmField val bookName: String,  //书籍名称
    @JvmField val chapterId: Int,    //章节Id
    @JvmField val chapterTitle: String, //章节标题名称
    @JvmField val chapterCode: Int,     //章节Code
    @JvmField val position: Int,     //阅读进度
    @JvmField val readTime: Long,    //阅读时间
    @JvmField val bookCover: ImageEntity?  //书籍封面
)
