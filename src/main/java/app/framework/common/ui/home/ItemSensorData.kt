package app.framework.common.ui.home

/**
 * Only bookId keys timers and hidden ids; other fields just ride along.
 */
data class ItemSensorData(
    val bookId: String, //当前书的数据
    val indexInGroup: Int,
    val indexInPage: Int,

    val recommendIndex: Int? = null,//如果是推荐里面
    val recommendId: String? = null,
    val rankingType: String? = null,
    val rankId: String? = null,
    val rankingScope: String? = null,
    /** The search keyword, for books shown on a search page. */
    val keyword: String? = null,
)
