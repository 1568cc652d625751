/*
 * Binds the podium header for the leading fans. Each of the first three list entries fills its own
 * avatar and name slot, and anything past the third is ignored. The list size then decides whether
 * the second and third reward blocks are visible.
 */
package app.framework.common.ui.bookdetail.topfans

import android.view.View
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.TopFansBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.book.model.BookReward

abstract class TopFansTopItemModel: ViewBindingEpoxyModelWithHolder<TopFansBinding>() {

    @EpoxyAttribute
    lateinit var topList: List<BookReward>

    override fun TopFansBinding.bind() {
        // The index picks the slot: index 0 goes to slot 1, index 1 to slot 2 and index 2 to slot
        // 3. Each slot loads its avatar with img_user as the placeholder and the error image.
        topList.forEachIndexed { index, model ->
            when(index){
                0 -> {
                    Glide.with(topFansHead1)
                        .load(model.avatarUrl)
                        .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
                        .into(topFansHead1)
                    fanName1.text = model.name
                }
                1 -> {
                    Glide.with(topFansHead2)
                        .load(model.avatarUrl)
                        .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
                        .into(topFansHead2)
                    fanName2.text = model.name
                }
                2 -> {
                    Glide.with(topFansHead3)
                        .load(model.avatarUrl)
                        .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
                        .into(topFansHead3)
                    fanName3.text = model.name
                }
            }
        }
        // Two entries show only the second block, and three entries show both. Any other count,
        // one entry for example, hides both. The first block's visibility is never changed here.
        when(topList.size){
            2 -> {
                topFansReward2.visibility = View.VISIBLE
                topFansReward3.visibility = View.GONE
            }
            3 -> {
                topFansReward2.visibility = View.VISIBLE
                topFansReward3.visibility = View.VISIBLE
            }
            else -> {
                topFansReward2.visibility = View.GONE
                topFansReward3.visibility = View.GONE
            }
        }
    }
}
