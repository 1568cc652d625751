package guide

/**
 * Pixels the tip view is moved from the place its constraints give it: start and top push it
 * towards the end and the bottom, end and bottom pull it back.
 */
data class MarginOffset(
    val start: Int = 0,
    val end: Int = 0,
    val top: Int = 0,
    val bottom: Int = 0
)
