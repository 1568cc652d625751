/*
 * Reward prize with id, value, coin name and integer img; desc is the only optional field.
 */
package app.book.model

data class RewardItem(
    val prize_id: Int,
    val desc: String = "",
    val value: Int,
    val coin_name: String,
    val img: Int
)
