/*
 * Binds a "search more" row rooted at a ConstraintLayout. bind requires fl_search, iv_arrow and
 * tv_search_more, in that order, and throws naming the first one it cannot find. The class exposes
 * just the root, through rootView and getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchMoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public SearchMoreBinding(ConstraintLayout rootView, TextView tvSearchMore) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Each found view is cast to its expected class: FrameLayout, AppCompatImageView and TextView.
     * A different class under any of these ids throws a ClassCastException.
     */
    public static SearchMoreBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_search;
            FrameLayout flSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flSearch == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_search_more;
            TextView tvSearchMore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearchMore == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new SearchMoreBinding((ConstraintLayout) rootView, tvSearchMore);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
