/*
 * Custom view that holds an ad configuration and an ActivityCenterRefresher listener. Its binding
 * is created lazily by MissionAdItemBindingFactory, which inflates the layout and attaches it to
 * this view.
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import app.framework.common.ui.activitycenter.ActivityCenterRefresher
import app.ui.binding.MissionAdBinding
import app.book.model.AdConfig

@SuppressLint("ViewConstructor")
class MissionAdItem(context: Context) : FrameLayout(context) {

    lateinit var ad: AdConfig

    var adClickedListener : ActivityCenterRefresher? = null

    private val binding: MissionAdBinding by lazy(MissionAdItemBindingFactory(context, this))
}
