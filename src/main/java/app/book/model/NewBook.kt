/*
 * Keeps new-book state; each count is stored as an Int and separately as a String, and nothing
 * here derives one from the other.
 */
package app.book.model

data class NewBook(
    val isNewBook: Boolean,
    val newBookLimitTime: Long,
    val voteNumber: Int,
    val fuzzyVoteNumber: String,
    val rewardNum: Int,
    val fuzzyRewardNum: String,
    val bookMonthTicket: String
)
