/*
 * Wraps an inflated layout with a CoordinatorLayout root in typed fields for its list, refresh,
 * status and toolbar views. bind looks up five required children by ID in order and returns the
 * binding once all are found. Otherwise it throws, naming the first missing ID held in the shared
 * id local.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 首页更多列表界面
 */
public final class HomeMoreBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final EpoxyRecyclerView list;
    public final SwipeRefreshLayout refresh;
    public final StatusLayout state;
    public final Toolbar toolbar;

    public HomeMoreBinding(
            CoordinatorLayout root,
            EpoxyRecyclerView list,
            SwipeRefreshLayout refresh,
            StatusLayout state,
            Toolbar toolbar) {
        this.root = root;
        this.list = list;
        this.refresh = refresh;
        this.state = state;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Example: if home_more_state is absent, the list and refresh checks pass, id is left as
     * R.id.home_more_state, and control falls to the break and then the throw.
     */
    public static HomeMoreBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.home_more_list;
            EpoxyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.home_more_refresh;
                SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
                if (refresh != null) {
                    id = R.id.home_more_state;
                    StatusLayout state = ViewBindings.findChildViewById(rootView, id);
                    if (state != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // An ID from the com.yalantis.ucrop R class; a missing view here also
                            // fails the bind.
                            id = com.yalantis.ucrop.R.id.topPanel;
                            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                            if (appBar != null) {
                                // Casting rootView throws ClassCastException when the layout root
                                // is not a CoordinatorLayout.
                                return new HomeMoreBinding((CoordinatorLayout) rootView, list, refresh, state, toolbar);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing id to its package:type/entry name; getResourceName throws
        // Resources.NotFoundException for an ID unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
