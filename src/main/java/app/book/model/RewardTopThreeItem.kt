/*
 * One ranking entry: a num with the user's id, avatar url and name.
 */
package app.book.model

data class RewardTopThreeItem(
    val num: Int,
    val userId: Int,
    val avatarUrl: String,
    val name: String
)
