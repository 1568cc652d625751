package app.framework.common.ui.rewards

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RewardsScrollListener(private val fragment: RewardsFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A pending programmatic scroll takes priority. When the list stops, it finishes the move
        // to mTargetPosition, and no tab sync happens on that stop.
        when {
            fragment.mNeedScroll && newState == RecyclerView.SCROLL_STATE_IDLE -> {
                fragment.mNeedScroll = false
                fragment.moveToPosition(fragment.mBinding.missionList, fragment.mTargetPosition)
            }
            // When mCanSyncTab is false, one idle event is skipped and the flag is armed again.
            newState == RecyclerView.SCROLL_STATE_IDLE -> {
                if (fragment.mCanSyncTab) {
                    val pos1 = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    val pos2 =
                        recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                    // The tab changes only when the first visible item starts a tab section. If
                    // the adapter's last item is visible, the last tab wins, e.g. 4 tabs at the
                    // bottom select tab 3.
                    if (fragment.controller.tabPosMap.keys.contains(pos1)) {
                        fragment.selectTab(
                            with(
                                if (pos2 == fragment.controller.adapter.i - 1) {
                                    fragment.mTabList.size - 1
                                } else fragment.controller.tabPosMap[pos1]
                                    ?: 0
                            ) {
                                // Clamps to 0. An empty mTabList gives size - 1 = -1, which
                                // becomes 0.
                                if (this > 0) this else 0
                            })
                    }
                } else fragment.mCanSyncTab = true
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // -1 asks whether the list can still scroll back toward its top
        val isStartPosition = !recyclerView.canScrollVertically(-1)
        // Visibility is written only when it changes, because onScrolled fires repeatedly during a
        // scroll.
        if (isStartPosition && fragment.mBinding.topImg.visibility != View.VISIBLE) {
            fragment.mBinding.topImg.visibility = View.VISIBLE
        }
        if (!isStartPosition && fragment.mBinding.topImg.visibility == View.VISIBLE) {
            fragment.mBinding.topImg.visibility = View.GONE
        }
    }
}
