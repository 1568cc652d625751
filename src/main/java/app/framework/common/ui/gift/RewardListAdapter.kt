/*
 * Shows each RewardItem as a row with its image and its value joined to its coin name, marking
 * only the row at selectedPosition as selected. The clickable view carries its item as a tag, so a
 * child-click handler can read the item without an index lookup.
 */
package app.framework.common.ui.gift

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R

import app.book.model.RewardItem

class RewardListAdapter : BaseQuickAdapter<RewardItem, BaseViewHolder>(R.layout.item_reward) {

    /**
     * Starts at the first row; assigning it rebinds nothing, so rows change only when the caller
     * notifies the adapter.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, rewardItem: RewardItem) {
        // There is no separator: value 50 with coin_name "Coins" shows "50Coins".
        helper.setText(R.id.item_reward_coin, rewardItem.value.toString() + rewardItem.coin_name)
            .setVisible(R.id.item_reward_selected, selectedPosition == helper.bindingAdapterPosition)
            .setEnabled(R.id.item_reward_coin, selectedPosition == helper.bindingAdapterPosition)
            .addOnClickListener(R.id.item_reward_view)
            .setTag(R.id.item_reward_view, rewardItem)
            .setImageResource(R.id.item_reward_image, rewardItem.img)
    }
}
