/*
 * Every field has a default, so it can be built with no arguments.
 */
package app.book.model

data class BookDetailTopBook(
    val vert: String = "", // 封面
    val id: Int = 0,
    val score: Float = 0f, // 评分
    val totalPv: String = "0", // 浏览量
    val vipBookLabel: Int = 0
)
