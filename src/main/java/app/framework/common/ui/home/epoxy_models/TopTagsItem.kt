/*
 * Shows a StoreRecommend's top tags as a flow of inflated tag views and reports the tapped tag's
 * name. renderTags() clears and rebuilds the children on each call, so it can run again after
 * recommend changes.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.FlowLayoutBinding
import com.storyteller.app.R
import app.book.model.StoreRecommend

class TopTagsItem(context: Context) : FrameLayout(context, null, 0) {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated and attached only once, the first time the binding is read.
     */
    private val binding: FlowLayoutBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_home_toptags_new, this, false)
        addView(view)
        FlowLayoutBinding.bind(view)
    }

    lateinit var recommend: StoreRecommend
    var listener: ((tag: String) -> Unit)? = null

    fun renderTags() {
        binding.flowLayout.removeAllViews()
        recommend.topTags.forEach { tag ->
            val itemTag: View = LayoutInflater.from(context).inflate(R.layout.item_home_toptag, binding.flowLayout, false)
            val tvTag: TextView = itemTag.findViewById(R.id.tv_tag)
            tvTag.text = tag.tagName
            binding.flowLayout.addView(itemTag)
        }

        // The tapped position matches the index in topTags because the children were just added in
        // that order after clearing.
        binding.flowLayout.setItemClickListener { _, _, position ->
            listener?.invoke(recommend.topTags[position].tagName)
        }
    }
}
