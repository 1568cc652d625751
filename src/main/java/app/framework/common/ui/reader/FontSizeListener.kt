/*
 * Converts a one-based seek bar segment into an entry of textSizes. It reports that size both
 * while dragging and on commit.
 */
package app.framework.common.ui.reader

import elritix.io.component.widget.seekbar.SegmentSeekBar

class FontSizeListener(
    val settingView: ReaderSettingView
) : SegmentSeekBar.OnSeekListener() {

    override fun onProgressChanged(progress: Int) {
        // Progress 1 reads textSizes[0]. Progress 0 would read index -1 and throw.
        settingView.settingChangeListener?.onFontSizeChanged(settingView.textSizes[progress - 1])
    }

    override fun onProgressCommitted(progress: Int) {
        settingView.settingChangeListener?.onFontSizeChanged(settingView.textSizes[progress - 1])
    }
}
