package guide

/**
 * Where a tip view sits against its highlighted view: each constraint ties one edge of the tip to
 * one edge of the highlight. Two constraints, one horizontal and one vertical, place the tip;
 * `a + b` gives the list a parameter takes.
 */
sealed class Constraints {
    object StartToStartOfHighlight : Constraints()
    object StartToEndOfHighlight : Constraints()
    object EndToEndOfHighlight : Constraints()
    object EndToStartOfHighlight : Constraints()
    object TopToTopOfHighlight : Constraints()
    object TopToBottomOfHighlight : Constraints()
    object BottomToBottomOfHighlight : Constraints()
    object BottomToTopOfHighlight : Constraints()

    operator fun plus(other: Constraints): List<Constraints> = listOf(this, other)
}
