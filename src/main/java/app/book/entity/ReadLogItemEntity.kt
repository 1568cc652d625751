package app.book.entity

/**
 * Every field must be supplied; only bookCover may be null.
 */
data class ReadLogItemEntity(
    val bookId: Int,       //书籍Id
    val bookName: String,  //书籍名称
    val chapterId: Int,    //章节Id
    val chapterTitle: String, //章节标题名称
    val chapterCode: Int,     //章节Code
    val position: Int,     //阅读进度
    val readTime: Long,    //阅读时间
    val bookCover: ImageEntity?  //书籍封面
)
