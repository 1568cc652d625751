/*
 * Groups the tag, status, sort and isVipBook option lists into one value.
 */
package app.search.model

data class SearchFilter(
    val tags: List<TagItem>,
    val status: List<StatusItem>,
    val sort: List<SortItem>,
    val isVipBook: List<IsVipBook>
)
