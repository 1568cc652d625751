/*
 * Value holder for a shelf book with an Image cover, badge text and colour, and group id.
 */
package app.book.model

data class ShelfGradeBook(
    val bookId: Int,
    val bookName: String,
    val sectionId: Int,
    val bookCover: Image,
    val badgeText: String,
    val badgeColor: String,
    val groupId: Int
)
