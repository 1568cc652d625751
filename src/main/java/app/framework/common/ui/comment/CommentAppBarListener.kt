/*
 * Swaps the comment screen's header as the app bar moves: collapsed shows the refreshSignal name
 * as toolbar title and hides the book info block, while expanded and idle clear the title and show
 * the block.
 */
package app.framework.common.ui.comment

import android.view.View
import app.framework.common.ui.comment.AppBarStateChangeListener.State
import com.google.android.material.appbar.AppBarLayout

class CommentAppBarListener(private val fragment: CommentFragment) : AppBarStateChangeListener() {
    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        when (state) {
            State.EXPANDED -> {
                // binding is forced non-null, so this listener must only receive events while the
                // fragment's view exists.
                this.fragment.binding!!.collapsingToolbarLayout.title = ""
                this.fragment.binding!!.clBookInfo.visibility = View.VISIBLE
            }
            State.COLLAPSED -> {
                this.fragment.binding!!.clBookInfo.visibility = View.INVISIBLE
                this.fragment.binding!!.collapsingToolbarLayout.title = this.fragment.refreshSignal?.name
            }
            State.IDLE -> {
                this.fragment.binding!!.collapsingToolbarLayout.title = ""
                this.fragment.binding!!.clBookInfo.visibility = View.VISIBLE
            }
        }
    }
}
