package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.c0_2
import app.ui.binding.StoreBookTopicItem
import com.bumptech.glide.f_2
import com.storyteller.app.R
import image.GlideRequestOptions
import java.util.Objects
import app.book.model.StoreRecommendBanner

class TopicStreamerItem(context: Context) : FrameLayout(context, null, 0) {
    var listener: ((posId: String, recommendBanner: StoreRecommendBanner) -> Unit)? = null
    var visibleChangeListener: ((visible: Boolean, recommendBanner: StoreRecommendBanner) -> Unit)? = null
    /**
     * posId and recommendBanner must be set before bindBanner() and before any click.
     */
    lateinit var posId: String

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding: StoreBookTopicItem by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_store_type_topic_streamer_new, this, false)
        addView(view)
        StoreBookTopicItem.bind(view)
    }

    lateinit var recommendBanner: StoreRecommendBanner

    // Reading the binding inflates the layout on first use.
    fun logIdentity() {
        Objects.toString(binding.root)
        System.identityHashCode(this)
    }

    /**
     * Only codes 5 and 6 reach visibleChangeListener, reporting visible and hidden;
     * recommendBanner must be set before either. Codes 1–6 read the binding, which inflates the
     * layout, while code 0 does not.
     */
    fun notifyVisibilityEvent(ev: Int) {
        when (ev) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                Objects.toString(binding.root)
            }
            4 -> {
                Objects.toString(binding.root)
            }
            5 -> {
                visibleChangeListener?.invoke(true, recommendBanner)
                Objects.toString(binding.root)
            }
            6 -> {
                visibleChangeListener?.invoke(false, recommendBanner)
                Objects.toString(binding.root)
            }
            else -> {

            }
        }
    }

    fun bindBanner() {
        c0_2.g(
            f_2.B(binding.topicCover.context),
            recommendBanner.img, R.drawable.ic_home_banner_placeholder, R.drawable.ic_home_banner_placeholder
        )
            .transition(GlideRequestOptions.crossFade())
            .into(binding.topicCover)
        binding.topicName.text = recommendBanner.title
        // This handler covers the whole item, and each bind replaces the previous one.
        setOnClickListener {
            listener?.invoke(posId, recommendBanner)
        }
    }
}
