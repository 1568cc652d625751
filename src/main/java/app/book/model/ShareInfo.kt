package app.book.model

/**
 * Content, image, link and title for a share, all non-null strings.
 */
data class ShareInfo(
    //分享得内容
    val content : String,
    //分享得图片
    val img : String,
    //分享得链接
    val link : String,
    //分享得标题
    val title : String,
)
