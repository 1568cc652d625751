/*
 * Provides both inflation and binding for a folder-and-shelf screen rooted in a CoordinatorLayout.
 * inflate always inflates R.layout.library_frag without attaching it, adds the result to the
 * parent itself when asked, then calls bind. bind checks sixteen ids in sequence, two of which
 * (library_bg and topPanel) are required but not kept. A missing id stops it with a
 * NullPointerException that names that id. The fourteen kept child views become public final
 * fields; they include two RecyclerViews, a StatusLayout and a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

/**
 * Binding class holding the views of the shelf folder layout.
 */
public final class ShelfFolderBinding implements ViewBinding {
    /**
     * Cast from the view given to bind. Through inflate, this is the inflated layout root, whether
     * or not it was attached.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;
    public final ConstraintLayout bgFolderView;
    public final AppCompatEditText etFolderName;
    public final AppCompatImageView folderClose;
    public final RecyclerView folderRv;
    /**
     * Typed as plain View, so any view class under folder_top satisfies the lookup, and only its
     * presence is checked.
     */
    public final View folderTop;
    public final StatusLayout libraryListState;
    public final AppCompatCheckBox selectAll;
    public final ConstraintLayout selectGroup;
    public final FrameLayout shelfDelete;
    public final AppCompatTextView shelfDeleteTv;
    /**
     * A second RecyclerView besides folderRv. The two differ only by id, so swapping them in the
     * constructor call would still compile.
     */
    public final RecyclerView shelfList;
    public final FrameLayout shelfSelectAll;
    public final Toolbar toolbar;
    public final AppCompatTextView tvFolderName;

    public ShelfFolderBinding(androidx.coordinatorlayout.widget.CoordinatorLayout root,
                              ConstraintLayout bgFolderView,
                              AppCompatEditText etFolderName,
                              AppCompatImageView folderClose,
                              RecyclerView folderRv,
                              View folderTop,
                              StatusLayout libraryListState,
                              AppCompatCheckBox selectAll,
                              ConstraintLayout selectGroup,
                              FrameLayout shelfDelete,
                              AppCompatTextView shelfDeleteTv,
                              RecyclerView shelfList,
                              FrameLayout shelfSelectAll,
                              Toolbar toolbar,
                              AppCompatTextView tvFolderName) {
        this.root = root;
        this.bgFolderView = bgFolderView;
        this.etFolderName = etFolderName;
        this.folderClose = folderClose;
        this.folderRv = folderRv;
        this.folderTop = folderTop;
        this.libraryListState = libraryListState;
        this.selectAll = selectAll;
        this.selectGroup = selectGroup;
        this.shelfDelete = shelfDelete;
        this.shelfDeleteTv = shelfDeleteTv;
        this.shelfList = shelfList;
        this.shelfSelectAll = shelfSelectAll;
        this.toolbar = toolbar;
        this.tvFolderName = tvFolderName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ShelfFolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view. When parent is non-null, its
        // layout params are still applied to the inflated root.
        View root = inflater.inflate(R.layout.library_frag, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. addView places the layout
            // after the parent's existing children.
            parent.addView(root);
        }
        // bind runs on the inflated root in both branches, so the returned binding's getRoot is
        // the same view that may have been added to parent.
        return bind(root);
    }

    @NonNull
    public static ShelfFolderBinding bind(@NonNull View view) {
        // Reused for each of the sixteen lookups, so the error path always names the id whose
        // lookup just failed.
        int id;
        id = R.id.bg_folder_view;
        ConstraintLayout bgFolderView = ViewBindings.findChildViewById(view, id);
        if (bgFolderView == null) { throw createNullException(view, id); }

        id = R.id.et_folder_name;
        AppCompatEditText etFolderName = ViewBindings.findChildViewById(view, id);
        if (etFolderName == null) { throw createNullException(view, id); }

        id = R.id.folder_close;
        AppCompatImageView folderClose = ViewBindings.findChildViewById(view, id);
        if (folderClose == null) { throw createNullException(view, id); }

        id = R.id.folder_rv;
        RecyclerView folderRv = ViewBindings.findChildViewById(view, id);
        if (folderRv == null) { throw createNullException(view, id); }

        id = R.id.folder_top;
        View folderTop = ViewBindings.findChildViewById(view, id);
        if (folderTop == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = R.id.library_bg;
        AppCompatImageView libraryBgView = ViewBindings.findChildViewById(view, id);
        if (libraryBgView == null) { throw createNullException(view, id); }

        id = R.id.library_list_state;
        StatusLayout libraryListState = ViewBindings.findChildViewById(view, id);
        if (libraryListState == null) { throw createNullException(view, id); }

        id = R.id.select_all;
        AppCompatCheckBox selectAll = ViewBindings.findChildViewById(view, id);
        if (selectAll == null) { throw createNullException(view, id); }

        id = R.id.select_group;
        ConstraintLayout selectGroup = ViewBindings.findChildViewById(view, id);
        if (selectGroup == null) { throw createNullException(view, id); }

        id = R.id.shelf_delete;
        FrameLayout shelfDelete = ViewBindings.findChildViewById(view, id);
        if (shelfDelete == null) { throw createNullException(view, id); }

        id = R.id.shelf_delete_tv;
        AppCompatTextView shelfDeleteTv = ViewBindings.findChildViewById(view, id);
        if (shelfDeleteTv == null) { throw createNullException(view, id); }

        id = R.id.shelf_list;
        RecyclerView shelfList = ViewBindings.findChildViewById(view, id);
        if (shelfList == null) { throw createNullException(view, id); }

        id = R.id.shelf_select_all;
        FrameLayout shelfSelectAll = ViewBindings.findChildViewById(view, id);
        if (shelfSelectAll == null) { throw createNullException(view, id); }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) { throw createNullException(view, id); }

        // Required in the layout, but not kept as a field.
        id = com.yalantis.ucrop.R.id.topPanel;
        // This id is taken from another package's R class rather than the app's own R. The layout
        // must still contain an AppBarLayout under it.
        AppBarLayout topPanelView = ViewBindings.findChildViewById(view, id);
        if (topPanelView == null) { throw createNullException(view, id); }

        id = R.id.tv_folder_name;
        AppCompatTextView tvFolderName = ViewBindings.findChildViewById(view, id);
        if (tvFolderName == null) { throw createNullException(view, id); }

        // Arguments follow the field order. The root cast requires the layout's outermost element
        // to be a CoordinatorLayout, or ClassCastException is thrown after all sixteen checks have
        // passed.
        return new ShelfFolderBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) view, bgFolderView, etFolderName, folderClose, folderRv, folderTop, libraryListState, selectAll, selectGroup, shelfDelete, shelfDeleteTv, shelfList, shelfSelectAll, toolbar, tvFolderName);
    }

    @NonNull
    private static NullPointerException createNullException(@NonNull View view, int missingId) {
        // Turns the id into package:id/name form; for example, a missing shelf_delete_tv gives a
        // message ending in id/shelf_delete_tv.
        String res_name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + res_name);
    }
}
