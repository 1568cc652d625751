package app.book.model

/**
 * One activity entry, with the start and end of its window stored as Long times.
 */
data class ActAll(
    //活动id
    val eventId : Int,
    //活动标题
    val eventName : String,
    //活动描述
    val eventDesc : String,
    //开始时间
    val activeTime : Long,
    //结束时间
    val expiryTime : Long,
    // 活动开启状态
    val eventStatus : Int,
    //活动结束状态
    val fireStatus : Int,
    //活动的外链url
    val url : String,
    //是否需要登录
    val isNeedLogin : Boolean,
    val image : String
)
