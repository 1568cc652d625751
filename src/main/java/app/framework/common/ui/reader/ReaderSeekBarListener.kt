/*
 * Listens to the seek bar in the reader settings. It keeps the position label in step with the
 * progress, passes changes the user makes to the settings menu listener, and reports the end of
 * each touch to Sensors Data tracking.
 */
package app.framework.common.ui.reader

import android.widget.SeekBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ReaderSeekBarListener(private val settingView: ReaderSettingView) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // The label counts from 1, so progress 0 with max 9 reads 1/10.
        settingView.progressText.text =
            "${progress + 1}/${settingView.progressSeekBar.max + 1}"
        // Changes made in code only refresh the label, and a null menuEventListener drops user
        // changes too.
        if (fromUser) {
            settingView.menuEventListener?.let {
                settingView.progressSeekBar.max.let { max ->
                    it.onThemeSelected(progress)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}
