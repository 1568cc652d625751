/*
 * Maps a checked radio id to its position in lineIds. That position goes to the setting view's
 * onAnimationChanged listener, if one is set.
 */
package app.framework.common.ui.reader

import elritix.io.component.widget.RadioGroupLayout

class FontFamilySelectListener(
    val settingView: ReaderSettingView
) : RadioGroupLayout.OnCheckedChangeListener {
    override fun onSameChecked() {
    }

    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
        // indexOf gives -1 when checkedId is not in lineIds, and -1 is passed on unchanged.
        val index = settingView.lineIds.indexOf(checkedId)
        settingView.settingChangeListener?.onAnimationChanged(index)
    }
}
