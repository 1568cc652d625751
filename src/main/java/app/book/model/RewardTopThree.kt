/*
 * Groups RewardTopThreeItem entries with an integer rewardNum and a string fuzzyRewardNum.
 */
package app.book.model

data class RewardTopThree(
    val list: List<RewardTopThreeItem>,
    val rewardNum: Int,
    val fuzzyRewardNum: String
)
