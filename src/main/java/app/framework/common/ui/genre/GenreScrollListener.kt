/*
 * Watches the genre grid's scroll state. Only when scrolling stops does it either finish a
 * deferred jump started by GenreFragment.scrollToPosition or move the tab strip to the group now
 * at the top.
 */
package app.framework.common.ui.genre

import androidx.recyclerview.widget.RecyclerView

class GenreScrollListener(
  private val fragment: GenreFragment
) : RecyclerView.OnScrollListener() {

  /**
   * The order matters: a pending realignment comes
   * first, then syncing the top strip, and otherwise the flag a tap cleared is turned back on.
   */
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    when {
      fragment.pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE -> {
        // pendingScroll is cleared before the retry, so the retry can set it again if the target
        // is still out of view.
        fragment.pendingScroll = false
        fragment.scrollToPosition(
          GenreFragment.getBinding(fragment).pageList,
          fragment.pendingPosition
        )
      }

      newState == RecyclerView.SCROLL_STATE_IDLE && fragment.syncTopSelection -> {
        val topPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val bottomPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        // Syncing only happens when the top row's position is recorded in the controller's map.
        if (fragment.controller.groupOfPosition.keys.contains(topPosition)) {
          // When the last adapter item is on screen, the last tab is selected, since a short final
          // group may never reach the top row.
          val index = if (bottomPosition == fragment.controller.adapter.itemCount - 1) {
            fragment.topController.adapter.itemCount - 1
          } else {
            fragment.controller.groupOfPosition[topPosition] ?: 0
          }
          GenreFragment.getBinding(fragment).topList.smoothScrollToPosition(index)
          fragment.topController.setSelect(index)
        }
      }

      newState == RecyclerView.SCROLL_STATE_IDLE -> {
        // This branch is reached on the idle that follows a tab-driven scroll, and it turns
        // syncing back on for later user scrolls.
        fragment.syncTopSelection = true
      }
    }
  }
}
