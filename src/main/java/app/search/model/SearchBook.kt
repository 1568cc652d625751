/*
 * Immutable record of one book, collected in lists by SearchHotBook; roundedBookScore is worked
 * out from bookScore each time an instance is built.
 */
package app.search.model

import app.book.model.Image

data class SearchBook(
    val id: Int, // 主键
    val sectionId: Int,
    val name: String, // 名称
    val authorName: String, // 作者名
    val label: String, // 标签
    val tags: String, // 标签名称
    val intro: String,
    val bookTag: String,// 标签
    val wordCount: Int,
    val status: Int,
    val className: String, // 一级分类
    val subclassName: String, // 二级分类
    val cover: Image?,
    val bookScore: Float,
    val totalPv: String,
    val vipBookLabel: Int
) {
    /**
     * Doubles the score and rounds it up: 3.2 becomes 6.4 and then 7.0. Because it is declared in
     * the body, it is not part of equals or copy arguments.
     */
    val roundedBookScore: Float = kotlin.math.ceil(bookScore * 2)
}
