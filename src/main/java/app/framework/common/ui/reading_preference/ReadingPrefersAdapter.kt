/*
 * Binds each reading preference row: shows the item's name and picks the selected or unselected
 * icon from its selected flag, where only 1 counts as selected. The icon is registered for child
 * clicks so the fragment's item-child listener receives taps on it.
 */
package app.framework.common.ui.reading_preference

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import preference.ReadingPreferenceItem

/**
 *<p>阅读偏好列表的适配器,按选中状态切换图标</p>
 */
class ReadingPrefersAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_reading_prefer_layout) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        val prefer = item as ReadingPreferenceItem
        helper.addOnClickListener(R.id.iv_preferred)
            .setImageResource(
                R.id.iv_preferred,
                if (prefer.selected == 1) R.drawable.ic_reading_preferred_selected
                else R.drawable.ic_reading_preferred_unselected
            )
            .setText(R.id.tv_class_name, prefer.name)
    }
}
