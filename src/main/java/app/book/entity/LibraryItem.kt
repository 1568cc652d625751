package app.book.entity

/**
 * Equality covers every field, so two records with the same bookId are unequal once reading
 * progress or readTime differs.
 */
data class BookLibraryEntity(
		// 书籍Id
		@JvmField var bookId: Int = 0,
		//  当前阅读章节Id
		@JvmField var chapterId: Int = 0,
		// 当前阅读章节滚动进度
		@JvmField var chapterPosition: Int = 0,
		// 当前阅读章节的位置排序
		@JvmField var indexPosition: Int = 0,

		// 当前阅读章节标题
		@JvmField var chapterTitle: String = "",
		// 最后阅读时间
		@JvmField var readTime: Long = 0L,
		// 收藏 标记
		@JvmField var favorite: Boolean = false,
		// 自动订阅 标记
		@JvmField var autoSubscribe: Boolean = false,
		// 收藏 时间
		@JvmField var favTime: Long = 0L,

		@JvmField var isGive: Int = 0,
		@JvmField var uid: Int = 0,

		// 书籍标签文本
		@JvmField var badgeText: String = "",

		// 书籍标签颜色
		@JvmField var badgeColor: String = "",
		// 书籍第一章Id
		@JvmField var firstChapterId: Int = 0
)
