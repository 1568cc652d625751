/*
 * Wraps an inflated CardView and its required cover image in a ViewBinding, failing with a
 * NullPointerException that names the id when the image is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookCoverBinding implements ViewBinding {
    public final CardView cardView;
    public final ShapeableImageView cover;
    public final CardView rootView;

    /**
     * The first argument becomes the root and the second is kept as cardView; bind passes the same
     * CardView for both, so the two fields refer to one object.
     */
    public BookCoverBinding(CardView cardView, CardView cardView2, ShapeableImageView shapeableImageView) {
        this.rootView = cardView;
        this.cardView = cardView2;
        this.cover = shapeableImageView;
    }

    public static BookCoverBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a CardView fails here with
        // ClassCastException rather than with the missing-view message.
        CardView cardView = (CardView) view;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.cover);
        if (shapeableImageView != null) {
            return new BookCoverBinding(cardView, cardView, shapeableImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cover)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
