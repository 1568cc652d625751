package preference

/**
 * The reading-preference genres the server offers, in its order.
 */
data class SectionsResult(
    val list: List<ReadingPreferenceItem>
)
