/*
 * Action run after login when the comment input is tapped; it does nothing.
 */
package app.framework.common.ui.reader.dialog.comment

internal object CommentsListDialogCommentClicked : () -> Unit {

    override fun invoke() {

    }
}
