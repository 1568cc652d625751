/*
 * Describes one reward task with its reward, progress and the ad, URL or deep-link action it
 * starts; withStatusCode builds a changed copy of an item.
 */
package app.book.model

data class BenefitItem(
    val id: Int,
    val unit: String,
    val rewardValue: Int,
    val statusCode: String,
    val taskName: String,
    val desc: String,
    val icon: String,
    val max: Int,
    val progress: Int,
    val progressUnit: String,
    val actionName: String,
    val action: String,
    val adType: Int,
    val adId: String,
    val url: String,
    val deepLink: String,
    val taskType: Int
) {

    companion object {

        /**
         * Callable from Java as a static method; returns a new item equal to item except for
         * statusCode, the same result as item.copy(statusCode = statusCode).
         */
        @JvmStatic
        fun withStatusCode(item: BenefitItem, statusCode: String): BenefitItem {
            // Arguments are positional, so their order must match the constructor, and any new
            // field must be added here too.
            return BenefitItem(
                item.id,
                item.unit,
                item.rewardValue,
                statusCode,
                item.taskName,
                item.desc,
                item.icon,
                item.max,
                item.progress,
                item.progressUnit,
                item.actionName,
                item.action,
                item.adType,
                item.adId,
                item.url,
                item.deepLink,
                item.taskType
            )
        }
    }
}
