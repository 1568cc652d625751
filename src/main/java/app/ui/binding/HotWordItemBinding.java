/*
 * Binds a hot-word list item made of an icon and a text view under a LinearLayoutCompat root.
 * inflate builds the item_hot_search layout and passes it straight to bind, which finds both
 * children or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class HotWordItemBinding implements ViewBinding {
    public final ImageView icon;

    public final TextView word;

    public final LinearLayoutCompat rootView;

    public HotWordItemBinding(LinearLayoutCompat rootView, ImageView icon, TextView word) {
        this.rootView = rootView;
        this.icon = icon;
        this.word = word;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent and attachToRoot false returns the layout's own root,
     * unattached. Because there is no parent, layout attributes on that root element are not
     * applied until the caller adds the view to a container.
     */
    public static HotWordItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_hot_search, null, false));
    }

    /**
     * The icon is looked up first. If both views are missing, the message names item_hot_icon.
     */
    public static HotWordItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.item_hot_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.item_hot_word;
            TextView word = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (word == null) {
                break missingId;
            }

            return new HotWordItemBinding((LinearLayoutCompat) rootView, icon, word);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(id));
    }
}
