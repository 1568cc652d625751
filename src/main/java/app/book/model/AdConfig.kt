/*
 * Ad placement settings such as platform, page, reward, show counts and intervals. Most fields are
 * fixed, but state, timer and type are mutable, default to zero and can change after construction.
 */
package app.book.model

data class AdConfig(
    val id: String,
    val platform: String,
    val page: String,
    val pageTitle: String,
    val desc: String,
    val reward: Int,
    val showNum: Int,
    val interval: Int,
    //上次查看广告的时间
    val lastShowTime: Long = 0,
    val totalNum: Int,
    val versionId: Int,
    val pageId: Int,
    var state: Int = 0,
    var timer:Long=0,
    var type:Int = 0,
    val showBookNum: Int,
    val bookId: Int = 0,
    val dedicatedPremium: Int,
    val advertisType: Int,
    val nextAdIntervalTime: Int
)
