/*
 * Shows a StoreRecommend's banners as a horizontal list of titled covers and reports a tap as that
 * banner's appLink and title. The caller assigns recommend and optionally listener, then calls
 * bind, which registers the touch listener and hands recommend.banners to the adapter. unbind only
 * removes the touch listener. The layout, layout manager, adapter and spacing decoration are built
 * lazily on the first read of binding.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner
import app.ui.binding.NestedRecyclerBinding
import app.ui.view.GridSpacingDecoration
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import elritix.io.component.widget.IconTextView
import image.GlideRequestOptions

internal class ChannelsWithTitleItem(context: Context) : FrameLayout(
        context, null, 0) {

    /**
     * Read by bind and by every tap, so it must be set before bind. Replacing it without calling
     * bind again makes tap positions index a list the adapter is not showing.
     */
    lateinit var recommend: StoreRecommend

    var listener: ((appLink: String, title: String) -> Unit)? = null

    /**
     * Maps the adapter position straight into recommend.banners. For example, a tap on position 2
     * reports banners[2].appLink and banners[2].title.
     */
    private val itemTouchListener: OnItemClickListener by lazy {
        object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?,
                                           view: View,
                                           position: Int) {
                if (listener != null) {
                    listener?.invoke(
                            recommend.banners[position].appLink,
                            recommend.banners[position].title
                    )
                }
            }
        }
    }


    private val categoryItemAdapter: CategoryChannelWithTitleAdapter by lazy {
        CategoryChannelWithTitleAdapter()
    }

    /**
     * Runs once. It inflates the layout, adds it as a child of this view and wires the horizontal
     * list to the adapter, so the decoration is never stacked.
     */
    private val binding: NestedRecyclerBinding by lazy {
        NestedRecyclerBinding.bind(
                LayoutInflater.from(context).inflate(
                        R.layout.recommend_home_channels, this, false
                ).also {
                    addView(it)
                }
        ).apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(
                        this.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
                adapter = categoryItemAdapter
                addItemDecoration(GridSpacingDecoration(
                        GridSpacingDecoration.Builder().apply {
                            leftEdge = 20
                            rightEdge = 20
                            gap = 12
                            innerGap = 12
                        })
                )
            }
        }
    }


    class CategoryChannelWithTitleAdapter : BaseQuickAdapter<StoreRecommendBanner, BaseViewHolder>(
            R.layout.item_home_recommend_channel_with_title) {
        /**
         * Both the loading placeholder and the error image are the banner placeholder, so a failed
         * load looks the same as one still in progress.
         */
        override fun convert(helper: BaseViewHolder, item: StoreRecommendBanner) {
            helper.getView<IconTextView>(R.id.channel_name).setText(item.title)
            Glide.with(mContext)
                    .load(item.img)
                    .placeholder(R.drawable.ic_banner_placeholder)
                    .error(R.drawable.ic_banner_placeholder)
                    .apply(GlideRequestOptions.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.channel_cover))

        }

    }

    fun bind() {
        // Removing first means repeated bind calls leave exactly one registration instead of
        // reporting each tap more than once.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        categoryItemAdapter.setNewData(recommend.banners)
    }

    /**
     * The adapter's data is left as it is; only tap reporting stops until the next bind.
     */
    fun unbind() {
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

}
