/*
 * Binds one BookReward to a fan-ranking row: avatar, name, a rank display and a VIP badge.
 * Rankings below 4 show a medal avatar frame and a rank icon chosen per place. Higher rankings
 * show the number as zero-padded text instead. The badge appears only for VIP level 3 with type 2
 * or 4. Every branch sets the visibility of each affected view explicitly, because recycled
 * holders keep the state of their previous item.
 */
package app.framework.common.ui.bookdetail.topfans

import android.widget.ImageView
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.BookReward

class TopFansAdapter:BaseQuickAdapter<BookReward,BaseViewHolder>(R.layout.item_fan_ranks) {


        override fun convert(holder: BaseViewHolder, item: BookReward) {
                val image = holder.getView<ImageView>(R.id.fan_user_head)
                // The avatar falls back to img_user if loading fails; the cast throws
                // ClassCastException if createRequestOptions returns anything other than
                // RequestOptions.
                Glide.with(mContext)
                        .load(item.avatarUrl)
                        .apply((EpoxyModelUtils.createRequestOptions(R.drawable.img_user) as RequestOptions)
                                .error(R.drawable.img_user))
                        .into(image)
                holder.setText(R.id.fan_user_name,item.name)
                // For integer rankings these two conditions are complementary; the branch below
                // sets the same visibilities again, along with the avatar frame.
                holder.setVisible(R.id.fan_user_rank,item.ranking<4)
                holder.setVisible(R.id.fan_user_rank_num,item.ranking >3)
                if (item.ranking<4){
                        holder.setVisible(R.id.fan_user_avatar,true)
                        holder.setVisible(R.id.fan_user_rank_num,false)
                        holder.setVisible(R.id.fan_user_rank,true)
                        // The else arm takes any ranking below 4 other than 1 and 2, so a ranking
                        // of 0 or less also gets the third-place drawables.
                        holder.setImageResource(R.id.fan_user_avatar,when(item.ranking){
                                1-> R.drawable.head_fan_rank_one
                                2-> R.drawable.head_fan_rank_two
                                else-> R.drawable.head_fan_rank_three
                        })
                        holder.setImageResource(R.id.fan_user_rank,when(item.ranking){
                                1-> R.drawable.icon_fan_rank_one
                                2-> R.drawable.icon_fan_rank_two
                                else-> R.drawable.icon_fan_rank_three
                        })
                }else{
                        holder.setVisible(R.id.fan_user_avatar, false)
                        holder.setVisible(R.id.fan_user_rank_num, true)
                        holder.setVisible(R.id.fan_user_rank, false)
                        // Pads to two digits: ranking 7 shows "07", 12 shows "12" and 123 shows
                        // "123".
                        holder.setText(R.id.fan_user_rank_num, String.format("%02d", item.ranking))
                }

                // Level 3 with type 2 shows the month icon and type 4 shows the inactive VIP icon;
                // every other combination hides the badge.
                if (item.userVipLevel == 3) {
                        when (item.userVipType) {
                                2 -> {
                                        holder.setVisible(R.id.fan_user_level, true)
                                                .setImageResource(
                                                        R.id.fan_user_level,
                                                        R.drawable.icon_user_level_month
                                                )
                                }
                                4 -> {
                                        holder.setVisible(R.id.fan_user_level, true)
                                                .setImageResource(
                                                        R.id.fan_user_level,
                                                        R.drawable.ic_vip_inactive
                                                )
                                }
                                else -> {
                                        holder.setVisible(R.id.fan_user_level, false) // vip userLevel
                                }
                        }
                } else {
                        holder.setVisible(R.id.fan_user_level, false)
                }
        }
}
