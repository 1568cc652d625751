/*
 * Binds a CoordinatorLayout-rooted screen. bind looks up its list, refresh, status and toolbar
 * views and hands them to the constructor. An app bar must also exist but is not kept. Any missing
 * child aborts binding with an exception naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a list screen with a toolbar, swipe-refresh layout, status layout and Epoxy
 * recycler. getRoot() returns the CoordinatorLayout root.
 */
public final class BookListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final EpoxyRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments go to fields by position: createdRecyclerView becomes recyclerView and
     * createdSwipeRefreshLayout becomes refreshLayout.
     */
    public BookListBinding(@NonNull CoordinatorLayout viewHandle,
                           @NonNull EpoxyRecyclerView createdRecyclerView,
                           @NonNull SwipeRefreshLayout createdSwipeRefreshLayout,
                           @NonNull StatusLayout statusLayout,
                           @NonNull Toolbar toolbar) {
        this.rootView = viewHandle;
        this.recyclerView = createdRecyclerView;
        this.refreshLayout = createdSwipeRefreshLayout;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookListBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so the final throw names the first absent view. For
        // example, it names R.id.status_layout when the recycler and refresh layout exist but the
        // status layout does not.
        int id = R.id.recycler_view;
        EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
            if (refreshLayout != null) {
                id = R.id.status_layout;
                StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.status_layout);
                if (statusLayout != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        // The app bar check uses the topPanel ID from the com.yalantis.ucrop R
                        // class rather than the app's own. Only its presence gates binding, and
                        // the AppBarLayout reference is discarded.
                        id = com.yalantis.ucrop.R.id.topPanel;
                        if (((AppBarLayout) ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.topPanel)) != null) {
                            // The root is cast to CoordinatorLayout only after all five children
                            // are found, so a different root class throws ClassCastException here.
                            return new BookListBinding((CoordinatorLayout) rootView, recyclerView, refreshLayout, statusLayout, toolbar);
                        }
                    }
                }
            }
        }
        // getResourceName expands the last tried id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
