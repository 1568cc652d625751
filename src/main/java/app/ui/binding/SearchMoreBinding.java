package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import kotlin.reflect.ViewLookup;

import viewbinding.ViewBinding;

/**
 * Binding for the search-more row. Only the root is exposed.
 */
public final class SearchMoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public SearchMoreBinding(ConstraintLayout rootView, TextView tvSearchMore) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static SearchMoreBinding bind(View rootView) {
        int id;
        // fl_search, iv_arrow and tv_search_more must all be present and are checked in that
        // order. The first absent one is named in the exception.
        missingId: {
            id = R.ViewId.fl_search;
            FrameLayout flSearch = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
            if (flSearch == null) {
                break missingId;
            }

            id = R.ViewId.iv_arrow;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.ViewId.tv_search_more;
            TextView tvSearchMore = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (tvSearchMore == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new SearchMoreBinding((ConstraintLayout) rootView, tvSearchMore);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
