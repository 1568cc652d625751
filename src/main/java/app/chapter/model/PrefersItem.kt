package app.chapter.model

/**
 * A reading preference to store: the tag's value and its type.
 */
data class PrefersItem(
    val tagValue: String,
    val tagType: String
)
