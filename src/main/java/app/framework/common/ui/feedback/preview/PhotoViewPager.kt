package app.framework.common.ui.feedback.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The pager of PreviewActivity, whose pages are zoomable PhotoViews. PhotoView's own notes say a
 * ViewPager around it can throw IllegalArgumentException ("pointerIndex out of range") while a
 * pinch is intercepted; such an event is simply not intercepted here.
 */
class PhotoViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
