/*
 * Binds a search screen rooted at a CoordinatorLayout. bind checks for a container and an app bar,
 * which it then discards. It finds an rv_container FrameLayout, a recycler, an edit text, a cancel
 * image and a toolbar, and passes them to the constructor. The one recycler is stored twice, in
 * rvSearchBooks and rvContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Holds the FrameLayout found under rv_container. The view with ID container is only checked
     * for presence.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EpoxyRecyclerView rvSearchBooks;

    /** The same list as rvSearchBooks, under the name the merged search consumer reads. */
    public final EpoxyRecyclerView rvContainer;

    @NonNull
    public final AppCompatEditText searchView;

    @NonNull
    public final AppCompatImageView searchViewCancel;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters are stored by position. containerView goes to both rvSearchBooks and rvContainer,
     * rvSearchBooks (the edit text) to searchView, searchView (the image) to searchViewCancel, and
     * searchViewCancel (the toolbar) to toolbar.
     */
    public SearchBinding(@NonNull CoordinatorLayout viewHandle,
                         @NonNull FrameLayout container,
                         @NonNull EpoxyRecyclerView containerView,
                         @NonNull AppCompatEditText rvSearchBooks,
                         @NonNull AppCompatImageView searchView,
                         @NonNull Toolbar searchViewCancel) {
        this.rootView = viewHandle;
        this.container = container;
        this.rvSearchBooks = containerView;
        // Both fields share one instance, so setting an adapter or layout manager through either
        // affects the same list.
        this.rvContainer = containerView;
        this.searchView = rvSearchBooks;
        this.searchViewCancel = searchView;
        this.toolbar = searchViewCancel;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        int id = R.id.container;
        // The container check comes first, so a layout missing it reports container even if
        // rv_container is also absent.
        if (((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container)) != null) {
            id = R.id.rv_container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.rv_container);
            if (container != null) {
                id = R.id.rv_search_books;
                EpoxyRecyclerView rvSearchBooks = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_search_books);
                if (rvSearchBooks != null) {
                    id = R.id.search_view;
                    AppCompatEditText searchView = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.search_view);
                    if (searchView != null) {
                        id = R.id.search_view_cancel;
                        AppCompatImageView searchViewCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.search_view_cancel);
                        if (searchViewCancel != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                            if (toolbar != null) {
                                // The app bar is found under the topPanel ID of the
                                // com.yalantis.ucrop R class and is discarded once it is known to
                                // exist.
                                id = com.yalantis.ucrop.R.id.topPanel;
                                if (((AppBarLayout) ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.topPanel)) != null) {
                                    // The root is cast to CoordinatorLayout only after all seven
                                    // lookups succeed, so another root class throws
                                    // ClassCastException here.
                                    return new SearchBinding((CoordinatorLayout) rootView, container, rvSearchBooks, searchView, searchViewCancel, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
