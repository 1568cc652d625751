/*
 * Checks that a grid book item's view tree contains all six views bind looks up, and exposes four
 * of them: the add label, the cover image, the name and the root layout. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind. bind throws naming
 * the first missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookDetailGridItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView addTextView;

    public final ImageView coverImage;

    public final TextView nameView;

    public BookDetailGridItemBinding(ConstraintLayout root, TextView addTextView,
            ImageView coverImage, TextView nameView) {
        this.root = root;
        this.addTextView = addTextView;
        this.coverImage = coverImage;
        this.nameView = nameView;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    public static BookDetailGridItemBinding bind(final View rootView) {
        int id;
        // Lookups run in this order and stop at the first null; id is left on that view so the
        // error names it.
        id = R.id.book_add_text;
        TextView addTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (addTextView != null) {
            // The image card, category and star views are only checked for presence; a layout
            // without any of them still makes bind throw.
            id = R.id.book_image_card;
            CardView cover = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cover != null) {
                id = R.id.book_item_category;
                TextView category = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (category != null) {
                    id = R.id.book_item_cover;
                    ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (coverImage != null) {
                        id = R.id.book_item_name;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (nameView != null) {
                            id = R.id.book_item_star;
                            TextView star = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (star != null) {
                                // The root must be a ConstraintLayout or this cast throws
                                // ClassCastException.
                                return new BookDetailGridItemBinding((ConstraintLayout) rootView, addTextView, coverImage, nameView);
                            }
                        }
                    }
                }
            }
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
