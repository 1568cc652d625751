package preference

/**
 * A genre the reader may prefer; selected is 1 when it is chosen.
 */
data class ReadingPreferenceItem(
    val id: Int,
    val name: String,
    var selected: Int
)
