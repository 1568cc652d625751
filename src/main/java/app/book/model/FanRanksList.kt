/*
 * Holds BookReward entries plus the reward count as both Int and String.
 */
package app.book.model

data class FanRanksList(
    val list: List<BookReward>,
    val rewardNum: Int,
    val fuzzyRewardNum: String
)
