/*
 * Binds one book row in search results under a ConstraintLayout root: hot and score labels, cover
 * image, description, a LineLimitFlowLayout, and name and state text. bind looks up all seven
 * views in order and keeps each one it finds, so every required id here maps to a field. The first
 * missing id stops the chain and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SearchItemBookBinding implements ViewBinding {
    public final AppCompatTextView bookHot;
    public final AppCompatTextView bookScore;
    public final ShapeableImageView searchItemBookCover;
    public final TextView searchItemBookDesc;
    public final LineLimitFlowLayout searchItemBookFl;
    public final TextView searchItemBookName;
    public final TextView searchItemBookState;
    public final ConstraintLayout root;

    /**
     * Stores its arguments unchecked; instances from bind have all fields non-null.
     */
    public SearchItemBookBinding(ConstraintLayout rootView, AppCompatTextView bookHot, AppCompatTextView bookScore, ShapeableImageView searchItemBookCover, TextView searchItemBookDesc, LineLimitFlowLayout searchItemBookFl, TextView searchItemBookName, TextView searchItemBookState) {
        this.root = rootView;
        this.bookHot = bookHot;
        this.bookScore = bookScore;
        this.searchItemBookCover = searchItemBookCover;
        this.searchItemBookDesc = searchItemBookDesc;
        this.searchItemBookFl = searchItemBookFl;
        this.searchItemBookName = searchItemBookName;
        this.searchItemBookState = searchItemBookState;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Each lookup searches beneath rootView via ViewBindings.findChildViewById. Each cast must
     * match the layout's widget type, or a ClassCastException escapes instead of the
     * NullPointerException.
     */
    public static SearchItemBookBinding bind(View rootView) {
        // i follows the chain. If book_score is absent, book_hot has already passed, i is
        // R.id.book_score, and nothing after it is looked up.
        int i = R.id.book_hot;
        AppCompatTextView bookHot = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.book_hot);
        if (bookHot != null) {
            i = R.id.book_score;
            AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.book_score);
            if (bookScore != null) {
                i = R.id.search_item_book_cover;
                ShapeableImageView searchItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_cover);
                if (searchItemBookCover != null) {
                    i = R.id.search_item_book_desc;
                    TextView searchItemBookDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_desc);
                    if (searchItemBookDesc != null) {
                        i = R.id.search_item_book_fl;
                        LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, R.id.search_item_book_fl);
                        if (searchItemBookFl != null) {
                            i = R.id.search_item_book_name;
                            TextView searchItemBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_name);
                            if (searchItemBookName != null) {
                                i = R.id.search_item_book_state;
                                TextView searchItemBookState = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_state);
                                if (searchItemBookState != null) {
                                    // rootView must be a ConstraintLayout for this cast to
                                    // succeed.
                                    return new SearchItemBookBinding((ConstraintLayout) rootView, bookHot, bookScore, searchItemBookCover, searchItemBookDesc, searchItemBookFl, searchItemBookName, searchItemBookState);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from getResourceName on i, giving the 'package:type/name' form of
        // the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
