/*
 * Shows up to three top-fan avatars and a received-gift count, and reports a tap anywhere on the
 * block through listenerLookTopFans. rewardTopThree must be assigned before bindTopFans runs. That
 * method resets the avatars, loads one image per list entry, picks a singular or plural count
 * string and wires the tap.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.storyteller.app.R
import app.ui.binding.BookDetailFansBinding
import app.book.model.RewardTopThree

class DetailTopFansItem(context: Context) : FrameLayout(context) {

    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_top_fans, this, false).run {
            addView(this)
            BookDetailFansBinding.bind(this)
        }
    }

    var listenerLookTopFans: (() -> Unit)? = null

    lateinit var rewardTopThree: RewardTopThree

    companion object {

        const val DEFAULT_STATE = 0
    }

    fun bindTopFans() {
        // All heads are hidden first, so a rebind with a shorter list leaves no earlier avatar
        // showing. For example, with two entries head 3 stays hidden.
        binding.userHead1.isVisible = false
        binding.userHead2.isVisible = false
        binding.userHead3.isVisible = false
        rewardTopThree.list.forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    binding.userHead1.isVisible = true
                }
                1 -> {
                    binding.userHead2.isVisible = true
                }
                2 -> {
                    binding.userHead3.isVisible = true
                }
            }
            // Entries past index 2 fall to the else branch and load into userHead3, so with more
            // than three entries the last entry's avatar ends up there.
            com.bumptech.glide.f_2.C(this).load(item.avatarUrl).apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user)
                .error(R.drawable.img_user))
                .into(
                    when (index) {
                        0 -> binding.userHead1
                        1 -> binding.userHead2
                        else -> binding.userHead3
                    }
                )
        }
        // Only a rewardNum above 1 picks the plural string, so 0 and 1 both use the singular. The
        // number formatted into the string is fuzzyRewardNum, not rewardNum.
        binding.sendNum.text = if (rewardTopThree.rewardNum > 1) {
            var res = context.getString(R.string.gifts_received)
            res.format(rewardTopThree.fuzzyRewardNum)
        } else {
            var res = context.getString(R.string.gift_received)
            res.format(rewardTopThree.fuzzyRewardNum)
        }
        // The whole root is the tap target, and the callback takes no arguments.
        binding.root.setOnClickListener {
            listenerLookTopFans?.invoke()
        }
    }
}
