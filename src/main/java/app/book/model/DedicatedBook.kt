/*
 * Carries a book's cover, id, name, category name and score for display.
 */
package app.book.model

data class DedicatedBook(
    val bookCover: String,
    val bookId: Int,
    val bookName: String,
    val subclassName: String,
    //分类名
    val bookScore: Float   //小说评分
)
