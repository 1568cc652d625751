/*
 * Shows a StoreRecommend's channels as a horizontal list and reports a tap as the tapped channel's
 * appLink and channelName. The caller sets recommend and listener, then calls bind, which
 * registers the touch listener and gives recommend.channels to the adapter. unbind removes the
 * listener again. Inflation, adapter setup and spacing are done lazily on the first access to
 * binding, so they run once per view.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.book.model.Channel
import app.book.model.StoreRecommend
import app.ui.binding.NestedRecyclerBinding
import app.ui.view.GridSpacingDecoration
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import image.GlideRequestOptions

internal class ChannelsItem(context: Context) : FrameLayout(context, null, 0) {

  /**
   * Must be assigned before bind, or the lateinit read throws. Tap positions index this object's
   * channels, so they line up only with the list last passed to bind.
   */
  lateinit var recommend: StoreRecommend

  var listener: ((appLink: String, channelName: String) -> Unit)? = null

  /**
   * Lazy, so bind and unbind add and remove the same instance.
   */
  private val itemTouchListener: OnItemClickListener by lazy {
    object : OnItemClickListener() {
      override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (listener != null) {
          listener?.invoke(
              recommend.channels[position].appLink,
              recommend.channels[position].channelName
          )
        }
      }
    }
  }

  private val categoryItemAdapter by lazy {
    CategoryChannelAdapter()
  }

  /**
   * The first access inflates the layout, attaches it to this view and configures the list. Later
   * accesses reuse it, so the decoration is added only once.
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

  class CategoryChannelAdapter : BaseQuickAdapter<Channel, BaseViewHolder>(
      R.layout.item_home_recommend_channel
  ) {
    override fun convert(helper: BaseViewHolder, item: Channel) {
      helper.setText(R.id.channel_name, item.channelName)
      Glide.with(mContext)
          .load(item.img)
          .placeholder(R.drawable.ic_banner_placeholder)
          .error(R.drawable.ic_banner_placeholder)
          .apply(GlideRequestOptions.defaultOptions())
          .into(helper.getView<ImageView>(R.id.channel_cover))
    }
  }

  fun bind() {
    // Removing before adding keeps a single registration when bind runs again for a reused view.
    // Without it, one tap would fire the listener several times.
    binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    binding.recyclerView.addOnItemTouchListener(itemTouchListener)
    categoryItemAdapter.setNewData(recommend.channels)
  }

  fun unbind() {
    binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
  }

}
