/*
 * Snaps the items of a RecyclerView so that the nearest item comes to rest aligned with the start,
 * end, top, bottom or center. attachToRecyclerView registers a scroll listener and, for START or
 * END, reads the text direction from the default locale. findSnapView picks the target child and
 * records its adapter position. calculateDistanceToFinalSnap turns that target into an offset,
 * which the smooth scroller from createScroller reuses. When scrolling that passed through
 * findSnapView comes to rest, the listener reports onSnap, and fling distances can be capped
 * through flingLimit or flingRatio.
 */
package app.widget

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity.BOTTOM
import android.view.Gravity.CENTER
import android.view.Gravity.END
import android.view.Gravity.START
import android.view.Gravity.TOP
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import java.util.Locale
import kotlin.math.abs

/**
 * The init block accepts only a single one of the five Gravity constants, so a combined value such
 * as START or TOP makes the constructor throw IllegalArgumentException.
 */
class GravitySnapHelper(
  private var gravity: Int
) : LinearSnapHelper() {

  var snapListener: OnSnapListener? = null
  private var recyclerView: RecyclerView? = null
  private var horizontalHelper: OrientationHelper? = null
  private var verticalHelper: OrientationHelper? = null
  private var rtl: Boolean = false

  /**
   * Remembers whether the list was moving before the latest scroll state change, so an IDLE event
   * can tell a finished scroll from a repeated idle.
   */
  private var scrolling = false
  private var snapAtEdges = true
  /**
   * Adapter position of the view last returned by findSnapView, or NO_POSITION when no view was
   * chosen.
   */
  private var snapPosition: Int = 0

  // Notifies the listener once a fling that ended on a snap target comes to rest
  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (snapListener != null && snapPosition != RecyclerView.NO_POSITION && scrolling) {
          snapListener!!.onSnap()
        }
      }
      // Updated only after the idle check, so that check still sees the state from before this
      // event.
      scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
    }
  }

  /**
   * A value of -1 means unset, and both start unset so calculateScrollDistance falls back to the
   * default; at 480 dpi, millisPerInch 100 gives 100/480, about 0.21 ms per pixel.
   */
  private  var flingLimit = -1
  private  var flingRatio = -1f
  private  var millisPerInch = 100f

  init {
    if (gravity != START && gravity != END && gravity != BOTTOM && gravity != TOP && gravity != CENTER) {
      throw IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP | CENTER constants")
    }
    snapAtEdges = true
    snapListener = null
  }

  /**
   * Caches the helper and rebuilds it only when a different layout manager is passed.
   */
  private fun getHorizontalHelper(layoutManager: LayoutManager): OrientationHelper {
    if (horizontalHelper == null || horizontalHelper!!.layoutManager != layoutManager) horizontalHelper =
      OrientationHelper.createHorizontalHelper(layoutManager)
    return horizontalHelper!!
  }

  private fun getVerticalHelper(layoutManager: LayoutManager): OrientationHelper {
    if (verticalHelper == null || verticalHelper!!.layoutManager !=
      layoutManager
    ) verticalHelper =
      OrientationHelper.createVerticalHelper(layoutManager)
    return verticalHelper!!
  }

  @Throws(IllegalStateException::class)
  override fun attachToRecyclerView(recyclerView: RecyclerView?) {
    // Takes the listener off the previously attached RecyclerView so it never stays registered on
    // two views.
    if (this.recyclerView != null) {
      this.recyclerView!!.removeOnScrollListener(scrollListener)
    }
    if (recyclerView != null) {
      // Clearing the existing fling listener lets super.attachToRecyclerView install this helper
      // instead of throwing IllegalStateException.
      recyclerView.onFlingListener = null
      if (gravity == START || gravity == END) {
        // For TOP, BOTTOM and CENTER, rtl keeps its earlier value, which starts as false.
        val locale = Locale.getDefault()
        val directionality = TextUtils.getLayoutDirectionFromLocale(locale)
        rtl = directionality == View.LAYOUT_DIRECTION_RTL
      }
      recyclerView.addOnScrollListener(scrollListener)
      this.recyclerView = recyclerView
    } else {
      this.recyclerView = null
    }
    super.attachToRecyclerView(recyclerView)
  }
  override fun calculateDistanceToFinalSnap(
    layoutManager: LayoutManager,
    targetView: View
  ): IntArray? {
    if (gravity == CENTER) {
      return super.calculateDistanceToFinalSnap(layoutManager, targetView)
    }
    val helper = IntArray(2)
    // Layout managers that are not linear get {0, 0}, so no snap movement happens.
    if (layoutManager !is LinearLayoutManager) return helper
    if (layoutManager.canScrollHorizontally()) {
      if (rtl && gravity == END || !rtl && gravity == START) {
        val orientationHelper = getHorizontalHelper(layoutManager)
        val start = orientationHelper.getDecoratedStart(targetView)
        // With startAfterPadding 40 and start 100, 100 >= 20 gives dx 60, which moves the item to
        // the padding edge; a start of 10 is below 20 and gives dx 10, which aligns it with the
        // view edge.
        helper[0] = if (start >= orientationHelper.startAfterPadding / 2) start - orientationHelper.startAfterPadding else start
      } else {
        helper[0] = distanceToSnap(targetView, getHorizontalHelper(layoutManager))
      }
    } else if (layoutManager.canScrollVertically()) {
      if (gravity == TOP) {
        val orientationHelper = getVerticalHelper(layoutManager)
        val start = orientationHelper.getDecoratedStart(targetView)
        helper[1] = if (start >= orientationHelper.startAfterPadding / 2) start - orientationHelper.startAfterPadding else start
      } else {
        helper[1] = distanceToSnap(targetView, getVerticalHelper(layoutManager))
      }
    }
    return helper
  }

  override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray? {
    if (recyclerView == null || verticalHelper == null && horizontalHelper == null) return super.calculateScrollDistance(
      velocityX,
      velocityY
    )
    if (flingLimit != -1 || flingRatio != -1f) {
      val minMax = IntArray(2)
      val view: View = recyclerView!!
      val context: Context = view.getContext()
      val scroller = Scroller(context, DecelerateInterpolator())
      val width: Int
      // flingRatio wins over flingLimit, and the same bound is applied to both axes; for example,
      // height 1000 and ratio 0.5 clamp the fling to ±500.
      width = if (flingRatio != -1f) {
        if (verticalHelper != null) {
          (view.getHeight() * flingRatio).toInt()
        }else if (horizontalHelper == null) {
          Int.MAX_VALUE
        } else {
          (view.getWidth() * flingRatio).toInt()
        }
      } else {
        if (flingLimit == -1) Int.MAX_VALUE else flingLimit
      }
      // Flinging from the origin with symmetric bounds makes finalX and finalY the clamped travel
      // distance.
      scroller.fling(0, 0, velocityX, velocityY, -width, width, -width, width)
      minMax[0] = scroller.finalX
      minMax[1] = scroller.finalY
      return minMax
    }
    return super.calculateScrollDistance(velocityX, velocityY)
  }

  override fun createScroller(layoutManager: LayoutManager): RecyclerView.SmoothScroller? {
    // Returns null unless the layout manager supplies scroll vectors and a RecyclerView is
    // attached.
    return if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider && recyclerView != null) {
      object : LinearSmoothScroller(recyclerView!!.context) {
        override fun onTargetFound(
          targetView: View,
          state: RecyclerView.State,
          action: RecyclerView.SmoothScroller.Action
        ) {
          if (recyclerView == null || recyclerView!!.layoutManager == null) return
          val layoutManager = recyclerView!!.layoutManager
          // Uses the same offset as a fling snap, so programmatic smooth scrolls end with the same
          // alignment.
          val distances = calculateDistanceToFinalSnap(layoutManager!!, targetView)
          val dx = distances!![0]
          val dy = distances[1]
          val distance = Math.max(abs(dx), abs(dy))
          val time = calculateTimeForDeceleration(distance)
          // A distance of 0 gives no positive time, so the action is left unchanged.
          if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator)
          }
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
          return millisPerInch / displayMetrics.densityDpi
        }
      }
    } else null
  }

  override fun findSnapView(layoutManager: LayoutManager): View? {
    var nearestView: View? = null
    // START and END always measure horizontally; TOP and BOTTOM measure vertically and map to
    // START and END for findNearestChild.
    nearestView = when (gravity) {
      CENTER -> if (layoutManager.canScrollHorizontally()) {
        findNearestChild(
          layoutManager,
          getHorizontalHelper(layoutManager),
          CENTER
        )
      } else {
        findNearestChild(
          layoutManager,
          getVerticalHelper(layoutManager),
          CENTER
        )
      }
      START -> findNearestChild(
        layoutManager,
        getHorizontalHelper(layoutManager),
        START
      )
      END -> findNearestChild(
        layoutManager,
        getHorizontalHelper(layoutManager),
        END
      )
      TOP -> findNearestChild(
        layoutManager,
        getVerticalHelper(layoutManager),
        START
      )
      BOTTOM -> findNearestChild(
        layoutManager,
        getVerticalHelper(layoutManager),
        END
      )
      else -> nearestView
    }
    // Requires an attached RecyclerView whenever a view was found.
    snapPosition =
      if (nearestView != null) recyclerView!!.getChildAdapterPosition(nearestView) else RecyclerView.NO_POSITION
    return nearestView
  }

  private fun findNearestChild(
    layoutManager: LayoutManager,
    helper: OrientationHelper,
    gravity: Int
  ): View? {
    var nearestView: View? = null
    var center: Int
    val childCount = layoutManager.childCount
    if (childCount == 0) return null
    if (layoutManager !is LinearLayoutManager) return null
    // This local flag reads reverseLayout and is used only for atEdge; the start and end choice
    // further down reads the locale-based field.
    val rtl = layoutManager.reverseLayout
    val atEdge = !rtl && this.gravity == START || rtl && this.gravity == END || !rtl && this.gravity == TOP || rtl && this.gravity == BOTTOM
    // Without snapping at edges, nothing snaps once the list already rests at the edge
    val isLast = if (atEdge) {
      layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
    } else if (this.gravity == CENTER) {
      layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
    } else {
      layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }
    // Returns no target only when the edge condition holds and snapAtEdges is false.
    if (isLast && !snapAtEdges) return null
    var absClosest = Int.MAX_VALUE
    val helperStart = helper.startAfterPadding
    // With startAfterPadding 20 and totalSpace 600, clipping gives a center of 320; otherwise the
    // center is half of helper.end.
    center = if (layoutManager.getClipToPadding()) {
      helperStart + helper.totalSpace / 2
    } else {
      helper.end / 2
    }
    // For CENTER both flags are false, so children are compared by their centers.
    val snapToStart = gravity == START && !this.rtl || gravity == END && this.rtl
    val snapToEnd = gravity == START && this.rtl || gravity == END && !this.rtl
    for (i in 0 until (layoutManager as LinearLayoutManager?)!!.childCount) {
      val child = layoutManager.getChildAt(i)
      var absDistance: Int
      if (snapToStart) {
        // The distance is measured from coordinate 0, not from the start padding.
        absDistance = abs(helper.getDecoratedStart(child))
      } else if (snapToEnd) {
        absDistance = abs(helper.getDecoratedEnd(child) - helper.end)
      } else {
        val childStart = helper.getDecoratedStart(child)
        val childSize = helper.getDecoratedMeasurement(child)
        val childCenter = childStart + childSize / 2
        absDistance = abs(childCenter - center)
      }
      // The strict comparison keeps the earlier child when distances are equal.
      if (absDistance < absClosest) {
        absClosest = absDistance
        nearestView = child
      }
    }
    return nearestView
  }

  // Distance that aligns the target with the end edge, or with the end padding when it is mostly hidden
  private fun distanceToSnap(target: View, helper: OrientationHelper?): Int {
    val boundsEnd = helper!!.getDecoratedEnd(target)
    // With end 1000 and endAfterPadding 960, divider is 20: a boundsEnd of 990 is at least 980 and
    // returns -10, while a boundsEnd of 900 returns 900 - 960 = -60.
    val divider = (helper.end - helper.endAfterPadding) / 2
    val isHideStart = boundsEnd >= helper.end - divider
    return if (isHideStart) {
      helper.getDecoratedEnd(target) - helper.end
    } else { helper.getDecoratedEnd(target) - helper.endAfterPadding}
  }

  interface OnSnapListener {
    fun onSnap()
  }
}
