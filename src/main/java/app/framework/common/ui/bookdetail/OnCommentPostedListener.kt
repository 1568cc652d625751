/*
 * Callback with no arguments, run once a comment has been posted.
 */
package app.framework.common.ui.bookdetail

interface OnCommentPostedListener {
    fun onCommentPosted()
}
