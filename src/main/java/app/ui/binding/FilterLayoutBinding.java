/*
 * Binds a filter panel whose root is a FrameLayout. bind finds seven child views in a fixed order
 * and throws at the first one that is absent. It then hands the root, the group container, the two
 * FlowLayouts and the submit text view to the constructor. Callers reach the panel's sort and
 * status areas through these fields and show the tree through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import elritix.io.component.widget.FlowLayout;

import androidx.viewbinding.ViewBinding;

public final class FilterLayoutBinding implements ViewBinding {
    public final LinearLayoutCompat filterGroup;

    /**
     * FlowLayout here and in filterStatus comes from the elritix.io.component.widget package, and
     * the found view is cast to it.
     */
    public final FlowLayout filterSort;

    public final FlowLayout filterStatus;

    public final AppCompatTextView filterSubmit;

    public final FrameLayout rootView;

    public FilterLayoutBinding(FrameLayout rootView, LinearLayoutCompat filterGroup, FlowLayout filterSort,
            FlowLayout filterStatus, AppCompatTextView filterSubmit) {
        this.rootView = rootView;
        this.filterGroup = filterGroup;
        this.filterSort = filterSort;
        this.filterStatus = filterStatus;
        this.filterSubmit = filterSubmit;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Both title views and search_filter are checked for presence only; a layout missing any of
     * them makes bind throw. A found view of the wrong class fails at its cast with a
     * ClassCastException.
     */
    public static FilterLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.filter_group;
            LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.filter_sort;
            FlowLayout filterSort = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterSort == null) {
                break missingId;
            }

            id = R.id.filter_sort_title;
            TextView filterSortTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (filterSortTitle == null) {
                break missingId;
            }

            id = R.id.filter_status;
            FlowLayout filterStatus = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterStatus == null) {
                break missingId;
            }

            id = R.id.filter_status_title;
            TextView filterStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (filterStatusTitle == null) {
                break missingId;
            }

            id = R.id.filter_submit;
            AppCompatTextView filterSubmit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (filterSubmit == null) {
                break missingId;
            }

            // search_filter is the last lookup. A layout that lacks both it and an earlier view
            // reports the earlier one.
            id = R.id.search_filter;
            AppCompatTextView searchFilter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (searchFilter == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException after every
            // lookup has already passed.
            return new FilterLayoutBinding((FrameLayout) rootView, filterGroup, filterSort, filterStatus,
                    filterSubmit);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
