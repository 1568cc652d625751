/*
 * Sign-in data: a WelfareSignItem list, background cover, today's and tomorrow's premium strings
 * and today's date.
 */
package app.book.model

data class WelfareSign(
    val welfareList: List<WelfareSignItem>, // 签到信息
    val bgCover: String, // 背景图
    val todayPremium: String,
    val tomorrowPremium: String,
    val todayDate: String
)
