package app.framework.common.ui.rewards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RewardsScrollListener(private val fragment: RewardsFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A pending programmatic scroll takes priority. When the list stops, it finishes the move
        // to scrollTarget, and no tab sync happens on that stop.
        when {
            fragment.scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.scrollPending = false
                RewardsFragment.scrollToPosition(fragment, RewardsFragment.getBinding(fragment).list, fragment.scrollTarget)
            }
            // When userScrolling is false, one idle event is skipped and the flag is armed again.
            newState == RecyclerView.SCROLL_STATE_IDLE -> {
                if (fragment.userScrolling) {
                    val pos1 = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    val pos2 =
                        recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                    // The tab changes only when the first visible item starts a tab section. If
                    // the adapter's last item is visible, the last tab wins, e.g. 4 tabs at the
                    // bottom select tab 3.
                    if (fragment.controller.getTabPosMap().keys.contains(pos1)) {
                        RewardsFragment.selectTab(fragment, 
                            with(
                                if (pos2 == fragment.controller.adapter.itemCount - 1) {
                                    fragment.tabList.size - 1
                                } else fragment.controller.getTabPosMap()[pos1]
                                    ?: 0
                            ) {
                                // Clamps to 0. An empty tabList gives size - 1 = -1, which
                                // becomes 0.
                                if (this > 0) this else 0
                            })
                    }
                } else fragment.userScrolling = true
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // -1 asks whether the list can still scroll back toward its top
        val isStartPosition = !recyclerView.canScrollVertically(-1)
        // Visibility is written only when it changes, because onScrolled fires repeatedly during a
        // scroll.
        if (isStartPosition && RewardsFragment.getBinding(fragment).topImage.visibility != View.VISIBLE) {
            RewardsFragment.getBinding(fragment).topImage.visibility = View.VISIBLE
        }
        if (!isStartPosition && RewardsFragment.getBinding(fragment).topImage.visibility == View.VISIBLE) {
            RewardsFragment.getBinding(fragment).topImage.visibility = View.GONE
        }
    }
}
