/*
 * Holds typed references to the book detail header: the age class image, category, title, score,
 * two divider views and serial status text. bind checks each required id under the given root in a
 * fixed order. It either returns a populated instance or throws naming the first missing id, and
 * getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class BookDetailCoverHeaderBinding implements ViewBinding {
    public final ImageView bookDetailAgeClass;
    public final TextView bookDetailCategory;
    public final TextView bookDetailTitle;
    public final AppCompatTextView itemBookScore;
    public final View line1;
    public final View line2;
    public final TextView tvSerialStatus;
    public final ConstraintLayout root;

    public BookDetailCoverHeaderBinding(ConstraintLayout rootView, ImageView bookDetailAgeClass, TextView bookDetailCategory, TextView bookDetailTitle, AppCompatTextView itemBookScore, View line1, View line2, TextView tvSerialStatus) {
        this.root = rootView;
        this.bookDetailAgeClass = bookDetailAgeClass;
        this.bookDetailCategory = bookDetailCategory;
        this.bookDetailTitle = bookDetailTitle;
        this.itemBookScore = itemBookScore;
        this.line1 = line1;
        this.line2 = line2;
        this.tvSerialStatus = tvSerialStatus;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * img_top_background and line3 must exist but are only checked, not stored. line1 and line3
     * are resolved through ids from another library's R class, so the layout must use those exact
     * ids.
     */
    public static BookDetailCoverHeaderBinding bind(View rootView) {
        // i tracks the id under check. If the title is missing, for instance, i is
        // R.id.book_detail_title when the checks stop, and the exception names it.
        int i = R.id.book_detail_age_class;
        ImageView bookDetailAgeClass = (ImageView) ViewBindings.findChildViewById(rootView, R.id.book_detail_age_class);
        if (bookDetailAgeClass != null) {
            i = R.id.book_detail_category;
            TextView bookDetailCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_detail_category);
            if (bookDetailCategory != null) {
                i = R.id.book_detail_title;
                TextView bookDetailTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_detail_title);
                if (bookDetailTitle != null) {
                    i = R.id.img_top_background;
                    if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.img_top_background)) != null) {
                        i = R.id.item_book_score;
                        AppCompatTextView itemBookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.item_book_score);
                        if (itemBookScore != null) {
                            i = com.tapjoy.sdk.R.id.line1;
                            // line1 and line2 are kept as plain View, so no cast can fail for
                            // them, whatever widget type the layout uses.
                            View line1 = ViewBindings.findChildViewById(rootView, com.tapjoy.sdk.R.id.line1);
                            if (line1 != null) {
                                i = R.id.line2;
                                View line2 = ViewBindings.findChildViewById(rootView, R.id.line2);
                                if (line2 != null) {
                                    i = com.tapjoy.sdk.R.id.line3;
                                    if (ViewBindings.findChildViewById(rootView, com.tapjoy.sdk.R.id.line3) != null) {
                                        i = R.id.tv_serial_status;
                                        TextView tvSerialStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_serial_status);
                                        if (tvSerialStatus != null) {
                                            // The root must be a ConstraintLayout or this cast
                                            // throws ClassCastException.
                                            return new BookDetailCoverHeaderBinding((ConstraintLayout) rootView, bookDetailAgeClass, bookDetailCategory, bookDetailTitle, itemBookScore, line1, line2, tvSerialStatus);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup; the message carries the resource name of the id in i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
