/*
 * Reports the checked radio's position in animationIds to onLineChanged. An id that is absent from
 * animationIds yields -1.
 */
package app.framework.common.ui.reader

import elritix.io.component.widget.RadioGroupLayout

class LineSpacingSelectListener(
    val settingView: ReaderSettingView
) : RadioGroupLayout.OnCheckedChangeListener {
    override fun onSameChecked() {
    }

    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
        val index = settingView.animationIds.indexOf(checkedId)
        settingView.settingChangeListener?.onLineChanged(index)
    }
}
