/*
 * Gives the download list screen typed access to its delete checkbox, item RecyclerView and the
 * StatusLayout wrapping it. It also exposes the select-all checkbox and its container, the
 * selection bar, the delete button frame and the toolbar. bind resolves these under the root in a
 * fixed order, then also requires an AppBarLayout whose id comes from another library's R class.
 * The first absent view aborts with NullPointerException; otherwise every field is final and
 * non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DownloadListBinding implements ViewBinding {
    public final AppCompatCheckBox downloadDeleteCheckbox;
    public final RecyclerView downloadList;
    public final StatusLayout downloadListState;
    public final AppCompatCheckBox selectAll;
    public final FrameLayout selectAllGroup;
    public final ConstraintLayout selectGroup;
    public final FrameLayout taskDelete;
    public final Toolbar toolbar;
    /**
     * root is the CoordinatorLayout handed to bind, and is what getRoot returns.
     */
    public final CoordinatorLayout root;

    /**
     * Assigns the arguments without checks; an instance made directly rather than through bind may
     * hold nulls.
     */
    public DownloadListBinding(CoordinatorLayout rootView, AppCompatCheckBox downloadDeleteCheckbox, RecyclerView downloadList, StatusLayout downloadListState, AppCompatCheckBox selectAll, FrameLayout selectAllGroup, ConstraintLayout selectGroup, FrameLayout taskDelete, Toolbar toolbar) {
        this.root = rootView;
        this.downloadDeleteCheckbox = downloadDeleteCheckbox;
        this.downloadList = downloadList;
        this.downloadListState = downloadListState;
        this.selectAll = selectAll;
        this.selectAllGroup = selectAllGroup;
        this.selectGroup = selectGroup;
        this.taskDelete = taskDelete;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches descendants of rootView,
     * so ids match only views inside it.
     */
    public static DownloadListBinding bind(View rootView) {
        // i moves to each id before its lookup. If, say, select_group is missing, i equals
        // R.id.select_group and the exception names that id.
        int i = R.id.download_delete_checkbox;
        AppCompatCheckBox downloadDeleteCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.download_delete_checkbox);
        if (downloadDeleteCheckbox != null) {
            i = R.id.download_list;
            RecyclerView downloadList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.download_list);
            if (downloadList != null) {
                i = R.id.download_list_state;
                StatusLayout downloadListState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.download_list_state);
                if (downloadListState != null) {
                    i = R.id.select_all;
                    AppCompatCheckBox selectAll = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.select_all);
                    if (selectAll != null) {
                        i = R.id.select_all_group;
                        FrameLayout selectAllGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.select_all_group);
                        if (selectAllGroup != null) {
                            i = R.id.select_group;
                            ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.select_group);
                            if (selectGroup != null) {
                                i = R.id.task_delete;
                                FrameLayout taskDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.task_delete);
                                if (taskDelete != null) {
                                    i = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        i = com.yalantis.ucrop.R.id.topPanel;
                                        // The app bar must exist for bind to succeed, even though
                                        // no field keeps it.
                                        if (((AppBarLayout) ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.topPanel)) != null) {
                                            // rootView must be a CoordinatorLayout; otherwise this
                                            // cast throws ClassCastException after all lookups
                                            // have passed.
                                            return new DownloadListBinding((CoordinatorLayout) rootView, downloadDeleteCheckbox, downloadList, downloadListState, selectAll, selectAllGroup, selectGroup, taskDelete, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing id in i into the 'package:type/name' form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
