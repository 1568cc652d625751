/*
 * Holds one ranked book entry: ids, name, word count, status, intro texts, categories, tags,
 * author, score and views; cover may be null.
 */
package app.book.model

data class RankBook(
    val bookId: Int,
    val sectionId: Int,
    val name: String,
    val wordCount: Int,
    val status: Int,
    val intro: String,
    val category: String,
    val bookCover: Image?,
    val subCategory: String,
    val bookTags: String,
    val shortIntro: String,
    val authorName: String,
    val score: Double,
    val totalPv: String,
    val vipBookLabel: Int,
) {
    init {
        val star = Math.ceil(score * 2).toInt()
    }
}
