/*
 * Copies the catalogue list's visible range into ReaderFragment as 1-based positions and refreshes
 * its arrow. For example, first index 0 with 10 visible rows stores first 1 and last 10. The arrow
 * updates once after the catalogue opens, at the top or bottom, and when scrolling stops.
 */
package app.framework.common.ui.reader

import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener

class ReaderScrollListener(val fragment: ReaderFragment) : OnScrollListener {
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (totalItemCount <= 0) return
        fragment.mFirstVisibleItem = firstVisibleItem + 1
        fragment.mLastVisibleItem = firstVisibleItem + visibleItemCount
        fragment.mTotalItemCount = totalItemCount

        // Reaching the bottom means the last visible position equals totalItemCount, for example
        // 10 of 10.
        if (fragment.mCatalogOpened || firstVisibleItem + 1 == 1 || firstVisibleItem + visibleItemCount == totalItemCount) {
            fragment.mCatalogOpened = false
            fragment.setCatalogArrow(fragment.isCatalogScrollDown())
        }
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.setCatalogArrow(fragment.isCatalogScrollDown())
        }
    }
}
