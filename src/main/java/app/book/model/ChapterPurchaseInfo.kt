/*
 * Carries chapter ids to buy with timing, discount and price fields, all prices held as strings.
 */
package app.book.model

/**
 * 章节购买相关的一些对象
 */

class ChapterPurchaseInfo(
    // 待购买的章节id
    val chapterIds : IntArray,
    //距离开始时间
    val startTime : Long,
    //距离结束时间
    val endTime : Long,
    //距离结束减免的vip
    val discountRelief : String,
    //自动购买的开关
    val autoBuy : Boolean,
    //打折率
    val discount : String,
    //原始价格
    val originalPrice : String,
    //会员价格
    val realPrice : String,
    //购买免广的vip费率
    val vipPrice : String
){
    /**
     * Short form for when only ids and the auto-buy switch are known: both times become 0 and
     * every text field empty.
     */
    constructor(
        chapterIds: IntArray,
        autoBuy: Boolean,
    ):this(chapterIds,0,0,"",autoBuy,"","","","")
}
