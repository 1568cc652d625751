/*
 * Passes drags on the brightness slider to the setting view's change listener as a manual
 * brightness value, and reports the end of each drag to the analytics click tracker.
 */
package app.framework.common.ui.reader

import android.widget.SeekBar

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BrightnessSeekListener(private val settingView: ReaderSettingView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set by code, for example in setBrightness, is ignored, so it is not echoed back
        // to the listener as a user change.
        if (fromUser) {
            settingView.settingChangeListener?.onBrightnessChanged(
                false, settingView.brightnessSeekBar.progress
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

}
