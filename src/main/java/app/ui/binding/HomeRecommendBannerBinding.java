/*
 * Binds a layout whose FrameLayout root holds one required RecommendBannerView; bind returns the
 * binding when the banner is found and otherwise throws naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import app.framework.common.widgets.RecommendBannerView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 首页推荐横幅
 */
public final class HomeRecommendBannerBinding implements ViewBinding {

    public final FrameLayout root;
    public final RecommendBannerView banner;

    public HomeRecommendBannerBinding(FrameLayout root,
            RecommendBannerView banner) {
        this.root = root;
        this.banner = banner;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static HomeRecommendBannerBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.home_recommend_banner;
            RecommendBannerView banner = ViewBindings.findChildViewById(rootView, id);
            // On a null banner the break leaves id as R.id.home_recommend_banner, which becomes
            // the name in the exception.
            if (banner == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new HomeRecommendBannerBinding((FrameLayout) rootView, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
