/*
 * Binds a store book item: a tag, a cover and a name under a ConstraintLayout root. bind finds the
 * three children by id in that order and returns a binding only if all exist; otherwise it throws
 * naming the first missing one. Callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class StoreItemBookBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView bookTag;

    public final ShapeableImageView bookCover;

    public final TextView bookName;

    public StoreItemBookBinding(ConstraintLayout root, TextView bookTag,
            ShapeableImageView bookCover, TextView bookName) {
        this.root = root;
        this.bookTag = bookTag;
        this.bookCover = bookCover;
        this.bookName = bookName;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    public static StoreItemBookBinding bind(final View rootView) {
        int id;
        // id is reassigned before each lookup, so on failure it holds the id of the view that was
        // null.
        id = R.id.book_tag;
        TextView bookTag = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (bookTag != null) {
            id = R.id.store_item_book_cover;
            ShapeableImageView bookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (bookCover != null) {
                id = R.id.store_item_book_name;
                TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (bookName != null) {
                    // A root that is not a ConstraintLayout throws ClassCastException here.
                    return new StoreItemBookBinding((ConstraintLayout) rootView, bookTag, bookCover,
                                      bookName);
                }
            }
        }
        // Example: if store_item_book_cover is missing, book_name is never searched and the
        // message carries the cover's resource name.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
