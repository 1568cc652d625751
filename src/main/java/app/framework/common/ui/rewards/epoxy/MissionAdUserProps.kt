/*
 * Asks the item's ad click listener to refresh, and does nothing if no listener is set.
 */
package app.framework.common.ui.rewards.epoxy

internal class MissionAdUserProps(private val item: MissionAdItem) : () -> Unit {
    override fun invoke() {
        item.apply {
            adClickedListener?.refresh()
        }
    }
}
