/*
 * Holds typed references to the views of an inflated layout whose root is a CoordinatorLayout. The
 * static bind method looks up each required child by resource ID in a fixed order, and builds the
 * binding only after every lookup is non-null; otherwise it throws. The shared local id is set
 * before each lookup, so when one fails it still holds the failing ID. The code after the labeled
 * block turns that ID into a resource name for the message. getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 书籍目录界面
 */
public final class BookIndexBinding implements ViewBinding {

    /**
     * Set from the view handed to bind, which casts it to CoordinatorLayout there; getRoot returns
     * this object.
     */
    public final CoordinatorLayout root;
    public final TextView category;
    public final ConstraintLayout downloadBook;
    public final ShapeableImageView image;
    public final TextView title;
    public final ImageView backButton;
    public final ListView list;
    public final ScrollChildSwipeRefreshLayout refresh;
    public final StatusLayout state;
    public final AppCompatTextView upTo;

    /**
     * Assigns the views as given with no null checks; bind performs those before calling it.
     * category and title are both TextView, so swapping those arguments would still compile.
     */
    public BookIndexBinding(
            CoordinatorLayout root,
            TextView category,
            ConstraintLayout downloadBook,
            ShapeableImageView image,
            TextView title,
            ImageView backButton,
            ListView list,
            ScrollChildSwipeRefreshLayout refresh,
            StatusLayout state,
            AppCompatTextView upTo) {
        this.root = root;
        this.category = category;
        this.downloadBook = downloadBook;
        this.image = image;
        this.title = title;
        this.backButton = backButton;
        this.list = list;
        this.refresh = refresh;
        this.state = state;
        this.upTo = upTo;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The lookups stop at the first null, so only the first missing view is reported even if
     * several are absent. For example, if index_book_title is missing, the three checks before it
     * pass, id is left as R.id.index_book_title, and the exception names that entry.
     */
    public static BookIndexBinding bind(View rootView) {
        // Rewritten before every lookup and read after the labeled block to name the view that was
        // not found.
        int id;
        missingId:
        {
            id = R.id.book_detail_category;
            // findChildViewById returns null when no view under rootView carries the ID; each null
            // check below then leads out of the nesting to the throw.
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category != null) {
                id = R.id.download_book;
                ConstraintLayout downloadBook = ViewBindings.findChildViewById(rootView, id);
                if (downloadBook != null) {
                    id = R.id.index_book_image;
                    ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.index_book_title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = R.id.index_left_back;
                            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
                            if (backButton != null) {
                                id = R.id.index_list_list;
                                ListView list = ViewBindings.findChildViewById(rootView, id);
                                if (list != null) {
                                    id = R.id.index_list_refresh;
                                    ScrollChildSwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
                                    if (refresh != null) {
                                        id = R.id.index_list_state;
                                        StatusLayout state = ViewBindings.findChildViewById(rootView, id);
                                        if (state != null) {
                                            id = R.id.iv_download;
                                            ImageView download = ViewBindings.findChildViewById(rootView, id);
                                            if (download != null) {
                                                id = com.yalantis.ucrop.R.id.topPanel;
                                                AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                                                if (appBar != null) {
                                                    id = R.id.tv_up_to;
                                                    AppCompatTextView upTo = ViewBindings.findChildViewById(rootView, id);
                                                    if (upTo != null) {
                                                        // Reached only when all eleven lookups succeeded;
                                                        // the cast throws ClassCastException if the layout
                                                        // root is not a CoordinatorLayout.
                                                        return new BookIndexBinding((CoordinatorLayout) rootView, category, downloadBook, image, title, backButton, list, refresh, state, upTo);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed null check falls through the nested ifs to this break, with id still
            // set to the ID that failed.
            break missingId;
        }
        // getResourceName yields the package:type/entry form of the ID, and itself throws
        // Resources.NotFoundException if the ID is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
