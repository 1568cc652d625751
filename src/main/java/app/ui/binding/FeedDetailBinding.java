/*
 * Wraps an inflated layout with a CoordinatorLayout root in typed view fields. bind finds six
 * required children by ID in a fixed order and builds the binding with five of them once all are
 * non-null. Otherwise it throws an exception naming the first ID that failed, which the shared id
 * local carries out of the labeled block.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 评论详情界面
 */
public final class FeedDetailBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final RecyclerView list;
    public final ScrollChildSwipeRefreshLayout refresh;
    public final StatusLayout status;
    public final AppCompatTextView submit;
    public final Toolbar toolbar;

    public FeedDetailBinding(CoordinatorLayout root, RecyclerView list,
            ScrollChildSwipeRefreshLayout refresh, StatusLayout status,
            AppCompatTextView submit, Toolbar toolbar) {
        this.root = root;
        this.list = list;
        this.refresh = refresh;
        this.status = status;
        this.submit = submit;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Example: a layout that has feed_detail_list and feed_detail_refresh but lacks
     * feed_detail_status fails at the third check, so the exception names feed_detail_status even
     * if later views are also absent.
     */
    public static FeedDetailBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.feed_detail_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.feed_detail_refresh;
                ScrollChildSwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
                if (refresh != null) {
                    id = R.id.feed_detail_status;
                    StatusLayout status = ViewBindings.findChildViewById(rootView, id);
                    if (status != null) {
                        id = R.id.feed_reply_submit;
                        AppCompatTextView submit = ViewBindings.findChildViewById(rootView, id);
                        if (submit != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // This ID comes from the com.yalantis.ucrop R class; its view must
                                // also be found before the binding is returned.
                                id = com.yalantis.ucrop.R.id.topPanel;
                                AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                                if (appBar != null) {
                                    // The cast throws ClassCastException if the layout root is not
                                    // a CoordinatorLayout.
                                    return new FeedDetailBinding((CoordinatorLayout) rootView, list, refresh, status, submit, toolbar);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
