/*
 * A clickable text span that passes each click to the listener of its DetailTopTips, skipping the
 * call when that listener is null, and then reports the click to the Sensors analytics helper.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.view.View
import ui.ClickableTextSpan
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TipsClickableSpan(
    val tips: DetailTopTips,
    clickableColor: Int,
    touchBgColor: Int
) :
    ClickableTextSpan(clickableColor, touchBgColor, true) {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        tips.listener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

}
