package app.widget

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Each pager callback is forwarded only while indicator.a is set. Otherwise the callback is
 * dropped without effect.
 */
class PageIndicatorListener(private val indicator: MagicIndicator) :
  ViewPager2.OnPageChangeCallback() {
  override fun a(state: Int) {
    if (indicator.a != null) {
      indicator.a!!.a(state)
    }
  }

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    if (indicator.a != null) {
      indicator.a!!.c(position, positionOffset, positionOffsetPixels)
    }
  }

  override fun c(position: Int) {
    if (indicator.a != null) {
      indicator.a!!.b(position)
    }
  }
}
