/*
 * Marks the sort icon unselected, undoing the sort row click's selection.
 */
package app.framework.common.ui.comment

internal class SortResetAction(private val fragment: CommentFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding!!.rightSelectIc.setSelected(false)
    }
}
