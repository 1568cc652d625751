/*
 * Shows a list of StoreRecommendBanner images in a banner widget and reports clicks and visibility
 * changes to caller-set callbacks. The caller assigns banners and the listeners, then calls
 * setupBanner to fill the widget. onStateChanged records numeric states. For states 5 and 6 it
 * reports the banner at the widget's current index, shifted by positionOffset.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.book.model.StoreRecommendBanner
import app.ui.binding.HomeRecommendBinding
import com.storyteller.app.R
import java.util.Objects
import elritix.io.component.widget.BannerView

internal class HomeBannerItemWithoutText(context: Context) : FrameLayout(
        context, null, 0) {

    lateinit var banners: List<StoreRecommendBanner>

    /**
     * Added to the widget's index before it is reported. For example, index 1 with offset 2 is
     * reported as displayPosition 3.
     */
    var positionOffset = 0

    var listener: ((position: Int, banner: StoreRecommendBanner) -> Unit)? = null

    var visibleChangeListener: ((banner: StoreRecommendBanner, displayPosition: Int, becomeVisible: Boolean) -> Unit)? = null

    private val binding: HomeRecommendBinding by lazy {
        HomeRecommendBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.home_recommend_banner_without_text, this, false).also {
                    addView(it)
                }
        )
    }

    /**
     * Requires banners to be set, or the lateinit read throws. Each banner is wrapped so the
     * widget gets img as the image URL, and a clicked item is cast back to StoreRecommendBanner.
     */
    fun setupBanner() {
        binding.recommendBanner.apply {
            adapter.placeholderColor = R.drawable.ic_banner_placeholder
            adapter.errorColor = R.drawable.ic_banner_placeholder
            setData(banners.map {
                BannerItemData(it)
            })
            setOnItemClickListener { position, item ->
                listener?.invoke(position, item as StoreRecommendBanner)
            }
            setOnIndicatorPositionChangedListener { }
        }
    }

    // Touches the binding and this view's identity hash; nothing is recorded.
    fun dumpState() {
        Objects.toString(binding.root)
        System.identityHashCode(this@HomeBannerItemWithoutText)
    }

    private val currentBannerPosition: Int
        get() = binding.recommendBanner.getCurrentIndex()

    private inner class BannerItemData(val banner: StoreRecommendBanner) : BannerView.BannerItem<StoreRecommendBanner> {
        override fun getItem(): StoreRecommendBanner = banner

        override fun getImageUrl(): String = banner.img
    }

    companion object {
        const val STATE_IDLE = 0
    }

    var state = 6

    // States 5 and 6 report the current banner as visible or hidden.
    fun onStateChanged(newState: Int) {
        when (newState) {
            // Values 3 and 4 only store the state. Values not handled here leave state unchanged.
            3 -> {
                state = newState
                dumpState()
            }
            4 -> {
                state = newState
                dumpState()
            }
            // The widget's current index must fall inside banners, or the list lookup throws. The
            // callback runs before state is updated.
            5 -> {
                dumpState()
                visibleChangeListener?.invoke(
                        banners[currentBannerPosition],
                        currentBannerPosition + positionOffset,
                        true
                )
                state = newState
            }
            6 -> {
                dumpState()
                visibleChangeListener?.invoke(
                        banners[currentBannerPosition],
                        currentBannerPosition + positionOffset,
                        false
                )
                state = newState
            }
        }
    }

}
