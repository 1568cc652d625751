package app.book.model

/**
 * One point-wall ad; its id is text while its type is a number.
 */
data class PointWall(
    //广告描述
    val desc : String,
    //广告图片
    val imgUrl : String,
    //广告id
    val pointsAdsId : String,
    //广告类型
    val pointsType : Int,
    //广告标题
    val title : String
)
