package app.framework.common.ui.search.hint

/**
 * Analytics parameter values of the search hint screen. No call in the tree sends these values,
 * so each value is its constant's name in snake case.
 */
object SaParamValue {
    const val SearchPage = "search_page"
    const val SearchRecommend = "search_recommend"
    const val BookexplorerHotword = "bookexplorer_hotword"
    const val LoSearchPageColumn = "lo_search_page_column"
    const val ItemSearchHistoryClearall = "item_search_history_clearall"
}
