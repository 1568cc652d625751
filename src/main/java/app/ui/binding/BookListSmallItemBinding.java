/*
 * Binds one book item layout. bind checks for a guideline, then finds six content views. The
 * constructor stores those six, but not the guideline, together with the ConstraintLayout root.
 * Lookups stop at the first missing ID and throw with that ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one book item. getRoot() returns the ConstraintLayout root.
 */
public final class BookListSmallItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView bookScore;

    @NonNull
    public final TextView bookTag;

    @NonNull
    public final TextView storeItemBookCategoryName;

    @NonNull
    public final ShapeableImageView storeItemBookCover;

    @NonNull
    public final TextView storeItemBookDesc;

    @NonNull
    public final TextView storeItemBookName;

    /**
     * Parameters are stored by position, not by name. The second argument (itemGuideline) becomes
     * bookScore, the third (bookScore) becomes bookTag, and so on down to storeItemBookDesc
     * becoming storeItemBookName. bind passes the views in field order, so each field ends up
     * holding the view of the matching ID.
     */
    public BookListSmallItemBinding(@NonNull ConstraintLayout viewHandle,
                            @NonNull AppCompatTextView itemGuideline,
                            @NonNull TextView bookScore,
                            @NonNull TextView highlightTextView,
                            @NonNull ShapeableImageView bookTag,
                            @NonNull TextView storeItemBookCategoryName,
                            @NonNull TextView storeItemBookDesc) {
        this.rootView = viewHandle;
        this.bookScore = itemGuideline;
        this.bookTag = bookScore;
        this.storeItemBookCategoryName = highlightTextView;
        this.storeItemBookCover = bookTag;
        this.storeItemBookDesc = storeItemBookCategoryName;
        this.storeItemBookName = storeItemBookDesc;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookListSmallItemBinding bind(@NonNull View rootView) {
        // The guideline only has to exist, and its reference is dropped after the null check. A
        // layout without it fails binding even though no field holds it.
        int id = R.id._book_item_2_guideline;
        if (((Guideline) ViewBindings.findChildViewById(rootView, R.id._book_item_2_guideline)) != null) {
            id = R.id.book_score;
            // book_score is cast to AppCompatTextView, while bookTag and the store_item text views
            // use plain TextView. The score view must therefore be an AppCompatTextView or a
            // subclass, or the cast throws ClassCastException.
            AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.book_score);
            if (bookScore != null) {
                id = R.id.book_tag;
                TextView bookTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_tag);
                if (bookTag != null) {
                    id = R.id.store_item_book_category_name;
                    TextView itemBookCategoryName = (TextView) ViewBindings.findChildViewById(rootView, R.id.store_item_book_category_name);
                    if (itemBookCategoryName != null) {
                        id = R.id.store_item_book_cover;
                        ShapeableImageView itemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.store_item_book_cover);
                        if (itemBookCover != null) {
                            id = R.id.store_item_book_desc;
                            TextView itemBookDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.store_item_book_desc);
                            if (itemBookDesc != null) {
                                id = R.id.store_item_book_name;
                                TextView itemBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.store_item_book_name);
                                if (itemBookName != null) {
                                    // Arguments follow the constructor's positional order. The
                                    // root is cast to ConstraintLayout only once all seven lookups
                                    // succeed.
                                    return new BookListSmallItemBinding((ConstraintLayout) rootView, bookScore, bookTag, itemBookCategoryName, itemBookCover, itemBookDesc, itemBookName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if store_item_book_desc is absent, id was last set to R.id.store_item_book_desc
        // and the message names it, even if store_item_book_name is also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
