package app.book.model

/**
 * Represents the daily VIP rewards information.
 *
 * @property hasReceived Whether the reward has been received.
 * @property desc Additional description about the VIP reward.
 */
data class VipDailyRewards(
    val reward: String,
    val premiumName: String,
    val hasReceived: Boolean,
    val desc: String,
)
