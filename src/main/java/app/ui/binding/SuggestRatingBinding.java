/*
 * Binds a rating prompt with a close image and two text views under a LinearLayoutCompat root.
 * bind looks up close, rating and suggesting in that order and throws naming the first one absent.
 * Otherwise it passes all three views, along with the root, to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SuggestRatingBinding implements ViewBinding {
    public final AppCompatImageView close;

    public final TextView rating;

    public final TextView suggesting;

    public final LinearLayoutCompat rootView;

    public SuggestRatingBinding(LinearLayoutCompat rootView, AppCompatImageView close, TextView rating,
            TextView suggesting) {
        this.rootView = rootView;
        this.close = close;
        this.rating = rating;
        this.suggesting = suggesting;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * These ids are short generic names, so bind matches whichever view in the root's subtree
     * carries each id. That view must be of the class the cast expects, or bind fails with a
     * ClassCastException.
     */
    public static SuggestRatingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.rating;
            TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.suggesting;
            TextView suggesting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (suggesting == null) {
                break missingId;
            }

            // The argument order matches the constructor, close then rating then suggesting. The
            // root must be a LinearLayoutCompat for the cast to succeed.
            return new SuggestRatingBinding((LinearLayoutCompat) rootView, close, rating, suggesting);
        }
        // Example: if rating is missing, close is found first. id then holds R.id.rating when the
        // break happens, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
