package app.framework.common.ui.mine

import android.widget.ImageView
import app.book.model.MotionMenu
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R

/** A strip of the Me tab's server menus (upper or lower): each menu's icon and title. */
class MotionMenuAdapter : BaseQuickAdapter<MotionMenu, BaseViewHolder>(R.layout.item_mine_motion_menu) {

    override fun convert(helper: BaseViewHolder, item: MotionMenu) {
        helper.setText(R.id.motion_menu_title, item.title)
        val icon = helper.getView<ImageView>(R.id.motion_menu_icon)
        Glide.with(icon).load(item.icon).into(icon)
    }
}
