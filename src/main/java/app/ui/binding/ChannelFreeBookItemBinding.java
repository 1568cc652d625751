/*
 * Validates an item layout whose root is a ConstraintLayout. bind requires four children: an
 * add-on TextView, a FrameLayout card, a cover image and a title. It keeps only the root, so the
 * binding exposes none of those children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChannelFreeBookItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Stores only the root. Built directly, it checks nothing.
     */
    public ChannelFreeBookItemBinding(@NonNull ConstraintLayout viewHandle) {
        this.rootView = viewHandle;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelFreeBookItemBinding bind(@NonNull View rootView) {
        // Each check discards the view it finds. id tracks the current lookup so the throw at the
        // end names the first absent one, for example R.id.cardView when add_on_icon exists but
        // the card does not.
        int id = R.id.add_on_icon;
        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.add_on_icon)) != null) {
            id = R.id.cardView;
            if (((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.cardView)) != null) {
                id = R.id.item_ranking_book_cover;
                if (((ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.item_ranking_book_cover)) != null) {
                    id = R.id.item_ranking_book_title;
                    if (((TextView) ViewBindings.findChildViewById(rootView, R.id.item_ranking_book_title)) != null) {
                        return new ChannelFreeBookItemBinding((ConstraintLayout) rootView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
