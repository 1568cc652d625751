/*
 * Binds a search result row whose root is a ConstraintLayout. bind requires a cover image and a
 * name text. It throws naming the first one missing and keeps only the name view with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchBookByNameItemBinding implements ViewBinding {
    public final TextView bookName;

    public final ConstraintLayout rootView;

    public SearchBookByNameItemBinding(ConstraintLayout rootView, TextView bookName) {
        this.rootView = rootView;
        this.bookName = bookName;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * search_item_book_cover is checked first and must be an AppCompatImageView. If it is missing,
     * bind throws before looking for the name at all.
     */
    public static SearchBookByNameItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.search_item_book_cover;
            AppCompatImageView bookCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.search_item_book_name;
            TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws a ClassCastException even
            // when both lookups pass.
            return new SearchBookByNameItemBinding((ConstraintLayout) rootView, bookName);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
