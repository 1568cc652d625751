package app.book.entity

/**
 * Equality covers every field, so two records with the same bookId are unequal once reading
 * progress or readTime differs.
 */
data class BookLibraryEntity(
		// 书籍Id
		var bookId: Int = 0,
		//  当前阅读章节Id
		var chapterId: Int = 0,
		// 当前阅读章节滚动进度
		var chapterPosition: Int = 0,
		// 当前阅读章节的位置排序
		var indexPosition: Int = 0,

		// 当前阅读章节标题
		var chapterTitle: String = "",
		// 最后阅读时间
		var readTime: Long = 0L,
		// 收藏 标记
		var favorite: Boolean = false,
		// 自动订阅 标记
		var autoSubscribe: Boolean = false,
		// 收藏 时间
		var favTime: Long = 0L,

		var isGive: Int = 0,
		var uid: Int = 0,

		// 书籍标签文本
		var badgeText: String = "",

		// 书籍标签颜色
		var badgeColor: String = "",
		// 书籍第一章Id
		var firstChapterId: Int = 0
)
