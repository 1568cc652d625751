/*
 * Wraps a layout with a ConstraintLayout root in typed fields for a discount chronometer, a hint,
 * a more label with its container, and a name. bind looks up six required children by ID in order
 * and builds the binding once all are found. Otherwise it throws, naming the first missing ID held
 * in the id local.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 商城主页列表布局
 */
public final class StoreItemChronoBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final LimitChronometer discountChronometer;
    public final TextView hint;
    public final AppCompatTextView more;
    public final LinearLayoutCompat moreView;
    public final TextView name;

    /**
     * hint and name are both TextView, so swapping them compiles; keep the order matching the
     * parameter list.
     */
    public StoreItemChronoBinding(ConstraintLayout root,
            LimitChronometer discountChronometer,
            TextView hint,
            AppCompatTextView more,
            LinearLayoutCompat moreView,
            TextView name) {
        this.root = root;
        this.discountChronometer = discountChronometer;
        this.hint = hint;
        this.more = more;
        this.moreView = moreView;
        this.name = name;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Example: a layout whose only chronometer has the ID store_item_title_discount_chronometer
     * fails at the first check, so the exception names store_item_title_chronometer.
     */
    public static StoreItemChronoBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.store_item_title_chronometer;
            LimitChronometer chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer != null) {
                id = R.id.store_item_title_discount_chronometer;
                LimitChronometer discountChronometer = ViewBindings.findChildViewById(rootView, id);
                if (discountChronometer != null) {
                    id = R.id.store_item_title_hint;
                    TextView hint = ViewBindings.findChildViewById(rootView, id);
                    if (hint != null) {
                        id = R.id.store_item_title_more;
                        AppCompatTextView more = ViewBindings.findChildViewById(rootView, id);
                        if (more != null) {
                            id = R.id.store_item_title_more_view;
                            LinearLayoutCompat moreView = ViewBindings.findChildViewById(rootView, id);
                            if (moreView != null) {
                                id = R.id.store_item_title_name;
                                TextView name = ViewBindings.findChildViewById(rootView, id);
                                if (name != null) {
                                    // All six lookups passed; the cast throws ClassCastException
                                    // if the root is not a ConstraintLayout.
                                    return new StoreItemChronoBinding((ConstraintLayout) rootView, discountChronometer, hint, more, moreView, name);
                                }
                            }
                        }
                    }
                }
            }
            // Every failed check above ends here with id still naming the view not found.
            break missingId;
        }
        // getResourceName turns that id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
