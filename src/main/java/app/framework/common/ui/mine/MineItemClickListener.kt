/*
 * Routes taps on the "mine" screen's list items and banners to URLs through UrlRouter, using the
 * fragment it is built with as context. List taps navigate only for MotionMenu items. Banner taps
 * try to open the ActOperation's url. When openUrl returns true, the click is logged to
 * AnalyticsTracker and SensorsAnalytics. When it returns false, LoginActivity is started instead.
 */
package app.framework.common.ui.mine

import android.content.Intent
import android.view.View
import app.framework.common.ui.login.LoginActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.ActOperation
import app.book.model.MotionMenu
import app.navigation.UrlRouter
import elritix.io.component.widget.BannerView

class MineItemClickListener(val fragment: MineFragment) : BaseQuickAdapter.OnItemClickListener,
    BannerView.OnBannerItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // Reads the tapped item straight from the adapter's backing list by position, so position
        // must index into adapter.data.
        val item = adapter.data[position]
        // Items that are not MotionMenu are ignored, with no navigation and no logging.
        if (item is MotionMenu) {
            UrlRouter().openUrl(fragment.requireContext(), item.deepLink, "mine")
        }
    }

    override fun onBannerItemClick(position: Int, data: Any) {
        // Unchecked cast: banner data that is not an ActOperation throws ClassCastException here.
        data as ActOperation
        when (UrlRouter().openUrl(fragment.requireContext(), data.url, "mine")) {
            true -> {
                AnalyticsTracker.logBannerClick(data.id.toString())
                AnalyticsTracker.logMineBannerClick()
                SensorsAnalytics.trackBannerClick(
                    data.id.toString(),
                    data.popPosition.toString(),
                    data.eventId,
                    data.groupId.toString()
                )
            }
            false -> {
                // The login screen is told it was opened from "mine" through the source_page
                // extra.
                val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                intent.putExtra("source_page", "mine")
                fragment.startActivity(intent)
            }
        }
    }
}
