package app.book.model

/**
 * All four fields are required, and none is nullable or defaulted.
 */
data class StoreCategoryNew(
    val groupId:Int, // 分类id
    val name: String, // 标题
    val cover:String, // 图
    val appLink:String
)
