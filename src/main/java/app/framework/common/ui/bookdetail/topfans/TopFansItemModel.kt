/*
 * Binds one row of the fan ranking from a BookReward: the avatar, the name, a rank marker and an
 * optional VIP badge. Ranks 1 to 3 get medal artwork, and rank 4 onward gets a two-digit number
 * instead.
 */
package app.framework.common.ui.bookdetail.topfans

import android.view.View
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.FanUserItemBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.book.model.BookReward

abstract class TopFansItemModel: ViewBindingEpoxyModelWithHolder<FanUserItemBinding>() {
    @EpoxyAttribute
    lateinit var bookReward: BookReward

    override fun FanUserItemBinding.bind() {
        // Loads the avatar with img_user as the placeholder and also as the error image, so a
        // failed or null URL still shows the default head.
        Glide.with(fanUserHead)
            .load(bookReward.avatarUrl)
            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
            .into(fanUserHead)
        fanUserName.text = bookReward.name
        // The medal frame and rank icon show for ranks up to 3, and the number shows from 4.
        // INVISIBLE rather than GONE keeps each slot's space, so rows line up whatever the rank.
        fanUserAvatar.visibility = if (bookReward.ranking > 3) View.INVISIBLE else View.VISIBLE
        fanUserRank.visibility = if (bookReward.ranking > 3) View.INVISIBLE else View.VISIBLE
        fanUserRankNum.visibility = if (bookReward.ranking < 4) View.INVISIBLE else View.VISIBLE
        if (bookReward.ranking < 4){
            // Rank 1 and rank 2 get their own art. Any other rank in this branch, including 0 or a
            // negative value, falls to the third-place art.
            fanUserAvatar.setImageResource(
                when (bookReward.ranking) {
                    1 -> R.drawable.head_fan_rank_one
                    2 -> R.drawable.head_fan_rank_two
                    else -> R.drawable.head_fan_rank_three
                }
            )
            fanUserRank.setImageResource(
                when (bookReward.ranking) {
                    1 -> R.drawable.icon_fan_rank_one
                    2 -> R.drawable.icon_fan_rank_two
                    else -> R.drawable.icon_fan_rank_three
                }
            )
        }else{
            // Pads to at least two digits: rank 7 shows "07", rank 12 shows "12" and rank 105
            // shows "105".
            fanUserRankNum.text = String.format("%02d",bookReward.ranking)
        }
        // The badge shows only for userVipLevel 3 with userVipType 2 or 4. Every other case sets
        // GONE explicitly, so a recycled row never keeps an earlier row's badge.
        if (bookReward.userVipLevel == 3){
            when (bookReward.userVipType) {
                2 -> {
                    fanUserLevel.visibility = View.VISIBLE
                    fanUserLevel.setImageResource(R.drawable.icon_user_level_month)
                }
                4 -> {
                    fanUserLevel.visibility = View.VISIBLE
                    fanUserLevel.setImageResource(R.drawable.ic_vip_inactive)
                }
                else -> {
                    fanUserLevel.visibility = View.GONE
                }
            }
        }else{
            fanUserLevel.visibility = View.GONE
        }
    }
}
