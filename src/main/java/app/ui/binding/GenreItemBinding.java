/*
 * Binds a genre list item: a ShapeableImageView for the picture and a TextView for the title,
 * under a ConstraintLayout root. bind looks up the image first and then the title, and returns a
 * new instance only when both exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GenreItemBinding implements ViewBinding {
    public final ShapeableImageView genreImg;
    public final TextView genreTitle;
    public final ConstraintLayout root;

    public GenreItemBinding(ConstraintLayout rootView, ShapeableImageView genreImg, TextView genreTitle) {
        this.root = rootView;
        this.genreImg = genreImg;
        this.genreTitle = genreTitle;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * If genre_img is missing, i still holds R.id.genre_img and the exception names it; the title
     * is never looked up in that case. rootView must be a ConstraintLayout or the cast fails.
     */
    public static GenreItemBinding bind(View rootView) {
        int i = R.id.genre_img;
        ShapeableImageView genreImg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.genre_img);
        if (genreImg != null) {
            i = R.id.genre_title;
            TextView genreTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.genre_title);
            if (genreTitle != null) {
                return new GenreItemBinding((ConstraintLayout) rootView, genreImg, genreTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
