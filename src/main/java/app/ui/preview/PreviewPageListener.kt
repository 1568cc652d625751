/*
 * Keeps a row of dot indicators in step with the selected ViewPager page; the scroll callbacks do
 * nothing.
 */
package app.ui.preview

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.framework.common.ui.feedback.preview.PreviewActivity

class PreviewPageListener(private val activity: PreviewActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        for (i in 0 until activity.indicatorContainer.childCount) {
            // Every child must be an ImageView or the cast throws; with four dots and position 2,
            // child 2 gets the selected dot and children 0, 1 and 3 the default.
            val v = activity.indicatorContainer.getChildAt(i) as ImageView

            val dot: GradientDrawable = if (i == position) {
                activity.selectedDot
            } else {
                activity.defaultDot
            }
            v.setImageDrawable(dot)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
