/*
 * Shows one book tag as a tappable chip and passes the displayed tag text to listener when it is
 * tapped.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.storyteller.app.R
import app.ui.binding.TagBinding

class DetailTagItem(context: Context) : FrameLayout(context) {

    /**
     * Inflated and added to this view once, on first access.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_book_detail_tag, this, false).run {
            addView(this)
            TagBinding.bind(this)
        }
    }

    var listener: ((String) -> Unit)? = null

    fun bindTag(tag: String) {
        binding.tagText.text = tag
    }

    /**
     * Taps reach listener only after this is called. The text is read at tap time, so it reflects
     * the latest bindTag.
     */
    fun bindClickListener() {
        binding.rootView.setOnClickListener {
            listener?.invoke(binding.tagText.text.toString())
        }
    }

    companion object {
        /** The tag's click as the merged ViewClickDispatcher (kind 1) makes it: reports the text shown at click time. */
        @JvmStatic
        fun onItemClick(item: DetailTagItem, view: android.view.View) {
            item.listener?.invoke(item.binding.tagText.text.toString())
            // Runs after the listener and hands the tapped view to the analytics tracker.
            com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
