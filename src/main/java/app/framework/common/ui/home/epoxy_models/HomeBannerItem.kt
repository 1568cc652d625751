/*
 * Holds a banner list and the two callbacks for a home-page banner row, backed by a lazily
 * inflated layout whose banner widget reports the current index.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.storyteller.app.R
import app.book.model.StoreRecommendBanner
import app.ui.binding.HomeRecommendBannerBinding

internal class HomeBannerItem(context: Context) : FrameLayout(context) {

    lateinit var banners: List<StoreRecommendBanner>

    /**
     * The layout is inflated and added as a child on first access, so it happens once per view.
     */
    private val binding: HomeRecommendBannerBinding by lazy {
        HomeRecommendBannerBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.home_recommend_banner, this, false).also {
                    addView(it)
                }
        )
    }

    var listener: ((position: Int, banner: StoreRecommendBanner) -> Unit)? = null
    var visibleChangeListener: ((banner: StoreRecommendBanner, displayPosition: Int, becomeVisible: Boolean) -> Unit)? = null

    private val currentBannerPosition: Int
        get() = binding.banner.getCurrentIndex()

}
