package snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that an item lines up with the list's start edge ([Gravity.START])
 * or its end edge ([Gravity.END]) instead of its centre. At the far end of the list nothing more
 * is pulled in.
 */
class EdgeSnapHelper(private val gravity: Int) : LinearSnapHelper() {

    private var helper: OrientationHelper? = null

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        helper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createHorizontalHelper(layoutManager).also { helper = it }

    private val snapsToEnd: Boolean
        get() = gravity == Gravity.END

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = helper(layoutManager)
            out[0] = if (snapsToEnd) {
                helper.getDecoratedEnd(targetView) - helper.endAfterPadding
            } else {
                helper.getDecoratedStart(targetView) - helper.startAfterPadding
            }
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val helper = helper(layoutManager)
        if (snapsToEnd) {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) return null
            val position = layoutManager.findLastVisibleItemPosition()
            val view = layoutManager.findViewByPosition(position) ?: return null
            // The last item snaps when at least half of it shows, else the one before it.
            return if (helper.endAfterPadding - helper.getDecoratedStart(view) >=
                helper.getDecoratedMeasurement(view) / 2
            ) view else layoutManager.findViewByPosition(position - 1)
        }
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return null
        }
        val position = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(position) ?: return null
        // The first item snaps when at least half of it shows, else the one after it.
        return if (helper.getDecoratedEnd(view) - helper.startAfterPadding >=
            helper.getDecoratedMeasurement(view) / 2
        ) view else layoutManager.findViewByPosition(position + 1)
    }
}
