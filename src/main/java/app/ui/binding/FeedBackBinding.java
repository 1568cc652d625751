/*
 * Wraps an inflated layout with a CoordinatorLayout root in typed view fields. bind looks up nine
 * required children by ID and, once all are found, returns a binding that holds eight of them;
 * otherwise it throws, naming the first ID it could not find. The first lookup leaves early with
 * break while the rest are nested. Both routes reach the same throw because id is assigned before
 * every lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 意见反馈界面
 */
public final class FeedBackBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final TextView editCount;
    public final AppCompatEditText editInput;
    public final TextView submit;
    public final RecyclerView imageGrid;
    public final TextView imageCount;
    public final Toolbar toolbar;
    public final RecyclerView typeGrid;
    public final TextView typeTitle;

    /**
     * Stores the views without checks. editCount, submit, imageCount and typeTitle are all
     * TextView, and imageGrid and typeGrid are both RecyclerView, so a swapped argument still
     * compiles; keep the order matching the parameter list.
     */
    public FeedBackBinding(
            CoordinatorLayout root,
            TextView editCount,
            AppCompatEditText editInput,
            TextView submit,
            RecyclerView imageGrid,
            TextView imageCount,
            Toolbar toolbar,
            RecyclerView typeGrid,
            TextView typeTitle) {
        this.root = root;
        this.editCount = editCount;
        this.editInput = editInput;
        this.submit = submit;
        this.imageGrid = imageGrid;
        this.imageCount = imageCount;
        this.toolbar = toolbar;
        this.typeGrid = typeGrid;
        this.typeTitle = typeTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Checks run from feed_back_addimage_title through type_title and stop at the first null. For
     * example, if img_grid is absent, the four earlier checks pass, id stays R.id.img_grid, and
     * the message names it.
     */
    public static FeedBackBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.feed_back_addimage_title;
            TextView addimage_title = ViewBindings.findChildViewById(rootView, id);
            // A null here skips every later lookup, so the message names feed_back_addimage_title.
            if (addimage_title == null) {
                break missingId;
            }

            id = R.id.feed_back_edit_count;
            TextView editCount = ViewBindings.findChildViewById(rootView, id);
            // From this check on, a null leaves the nested ifs and reaches the end of the labeled
            // block without a break, which also leads to the throw.
            if (editCount != null) {
                id = R.id.feed_back_edit_input;
                AppCompatEditText editInput = ViewBindings.findChildViewById(rootView, id);
                if (editInput != null) {
                    id = R.id.feed_back_submit;
                    TextView submit = ViewBindings.findChildViewById(rootView, id);
                    if (submit != null) {
                        id = R.id.img_grid;
                        RecyclerView imageGrid = ViewBindings.findChildViewById(rootView, id);
                        if (imageGrid != null) {
                            id = R.id.img_grid_count;
                            TextView imageCount = ViewBindings.findChildViewById(rootView, id);
                            if (imageCount != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.type_grid_group;
                                    RecyclerView typeGrid = ViewBindings.findChildViewById(rootView, id);
                                    if (typeGrid != null) {
                                        id = R.id.type_title;
                                        TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (typeTitle != null) {
                                            // All nine lookups passed; casting rootView throws
                                            // ClassCastException if the layout root is not a
                                            // CoordinatorLayout.
                                            return new FeedBackBinding(
                                                    (CoordinatorLayout) rootView,
                                                    editCount, editInput, submit,
                                                    imageGrid, imageCount,
                                                    toolbar, typeGrid, typeTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id is still the ID of the failed lookup; getResourceName turns it into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
