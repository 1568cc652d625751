/*
 * Records one book spend: coin and premium amounts, a count, book identity, discount and
 * subscription flags, time and section.
 */
package app.book.model

data class CostBook(
    val coin: Int,
    val premium: Int,
    val costNum: Int,
    val bookId: Int,
    val bookName: String,
    val authorName: String,
    val isDiscount: Boolean,
    val bookCover: Image?,
    val entireSubscription: Boolean,
    val costTime: Long,
    val section: Int
)
