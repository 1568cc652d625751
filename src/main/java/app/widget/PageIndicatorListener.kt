package app.widget

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Each pager callback is forwarded only while indicator.navigator is set. Otherwise the callback is
 * dropped without effect.
 */
class PageIndicatorListener(private val indicator: MagicIndicator) :
  ViewPager2.OnPageChangeCallback() {
  override fun onPageScrollStateChanged(state: Int) {
    if (indicator.navigator != null) {
      indicator.navigator!!.onPageScrollStateChanged(state)
    }
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    if (indicator.navigator != null) {
      indicator.navigator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }
  }

  override fun onPageSelected(position: Int) {
    if (indicator.navigator != null) {
      indicator.navigator!!.onPageSelected(position)
    }
  }
}
