/*
 * Binds a card layout holding a single banner view. bind finds the banner, or throws naming its
 * id, and wraps it with the CardView root.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import elritix.io.component.widget.BannerView;

import androidx.viewbinding.ViewBinding;

public final class HomeRecommendBinding implements ViewBinding {
    public final BannerView recommendBanner;

    public final CardView rootView;

    public HomeRecommendBinding(CardView rootView, BannerView recommendBanner) {
        this.rootView = rootView;
        this.recommendBanner = recommendBanner;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * With only one view to find, the lookup throws directly instead of using a labeled block. The
     * root must be a CardView, or the cast in the return fails.
     */
    public static HomeRecommendBinding bind(View rootView) {
        int id = R.id.home_recommend_banner;
        BannerView recommendBanner = (BannerView) ViewBindings.findChildViewById(rootView, id);
        if (recommendBanner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                    .getResourceName(id));
        }

        return new HomeRecommendBinding((CardView) rootView, recommendBanner);
    }
}
