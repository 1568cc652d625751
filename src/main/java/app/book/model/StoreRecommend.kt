package app.book.model

/**
 * Every list is non-null, so a section with no entries needs an empty list.
 */
data class StoreRecommend(
    val name: String,
    val subtitle: String,
    val books: List<Book>,
    val topics: List<Topic>,
    val type: Int,
    val limitTime: Long,
    val posId: Int,
    val banners: List<StoreRecommendBanner>,
    val category: List<StoreCategory>,
    val categoryNew: List<StoreCategoryNew>,
    val actionName: String,
    val action: String,
    val discountTime: Long,
    val nextId: Int,
    val channels: List<Channel>,
    val topTags: List<TopTag>,
    val navigations: List<StoreNavigation>,
) {
    /** The recommend's position id as text, as the grid items' click handlers pass it on. */
    val position: String
        get() = posId.toString()
}
