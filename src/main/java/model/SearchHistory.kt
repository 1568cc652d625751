package model

/**
 * One row of search_history: a keyword the user searched for. A null id lets SQLite assign the
 * next one, so newer keywords have larger ids.
 */
data class SearchHistory(
    @JvmField var keyword: String,
    @JvmField var id: Int? = null
)
