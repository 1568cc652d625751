/*
 * Adapter for the image grid that holds picked images as ImageItem entries (type 0) and a single
 * AddItem tile (type 1), which the fragment keeps last. Only image rows are bound, and the add
 * tile uses its layout as it is.
 */
package app.framework.common.ui.feedback.submit

import android.net.Uri
import android.widget.ImageView
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.f_2
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.storyteller.app.R

class SubmitFeedBackImgAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(arrayListOf()) {

    /**
     * There is one shared instance, so the fragment's contains check finds the exact tile that
     * init added.
     */
    @JvmField
    val addItem = AddItem()

    class ImageItem(val uri: Uri) : MultiItemEntity {
        override fun getItemType() = 0
    }

    class AddItem : MultiItemEntity {
        override fun getItemType() = 1
    }

    init {
        addItemType(0, R.layout.item_feed_back_img)
        addItemType(1, R.layout.item_feed_back_add)
        // The grid starts with just the add tile, so itemCount is 1 before any image is picked.
        addData(addItem)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val uri = (item as ImageItem).uri
                // Registers the remove button so that taps on it reach the item child click
                // listener the fragment sets.
                helper.addOnClickListener(R.id.item_feed_back_img_remove)
                // The picked image fades in over 300 ms as a 150 px centre-cropped thumbnail.
                val transitionOptions = DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder(300))
                f_2
                        .B(mContext)
                        .asDrawable()
                        .load(uri)
                        .apply((EpoxyModelUtils.createRequestOptions(R.drawable.bg_boxing_default_image) as RequestOptions)
                                .centerCrop()
                                .override(150, 150))
                        .transition(transitionOptions)
                        .into(helper.getView<ImageView>(R.id.item_feed_back_img))
            }
        }
    }
}
