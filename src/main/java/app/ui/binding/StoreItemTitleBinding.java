/*
 * Binds a layout whose ConstraintLayout root holds one required name TextView; bind returns the
 * binding when store_item_title_name is found and otherwise throws naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 商城主页列表布局
 */
public final class StoreItemTitleBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView name;

    public StoreItemTitleBinding(ConstraintLayout root, TextView name) {
        this.root = root;
        this.name = name;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static StoreItemTitleBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.store_item_title_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            // The break leaves id as R.id.store_item_title_name for the exception message.
            if (name == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new StoreItemTitleBinding((ConstraintLayout) rootView, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
