package app.framework.common.ui.search.hint

/** Which list of the search hint screen a keyword was picked from. */
enum class ActivityCenterFrom {
    HOT_WORD,
    HISTORY
}
