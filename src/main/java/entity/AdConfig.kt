package entity

/**
 * One row of ads_config: an ad placement (page) of one user, with how often it may be shown and
 * when it was shown last.
 */
data class AdConfig(
    @JvmField var id: String = "",
    @JvmField var userId: Int = 0,
    @JvmField var platform: String = "",
    @JvmField var page: String = "",
    @JvmField var pageTitle: String = "",
    @JvmField var desc: String = "",
    @JvmField var reward: Int = 0,
    @JvmField var showNum: Int = 0,
    @JvmField var interval: Int = 0,
    @JvmField var lastShowTime: Long = 0,
    @JvmField var totalNum: Int = 0,
    @JvmField var versionId: Int = 0,
    @JvmField var pageId: Int = 0,
    @JvmField var advertisType: Int = 0,
    @JvmField var nextAdIntervalTime: Int = 0
)
