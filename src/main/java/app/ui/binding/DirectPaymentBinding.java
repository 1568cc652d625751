/*
 * Binds a FrameLayout payment screen, keeping its loading overlay and status layout. bind requires
 * four children in order: the loading overlay, a LoadingView, the status layout and a purchase
 * text. It throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DirectPaymentBinding implements ViewBinding {
    public final FrameLayout root;

    public final ConstraintLayout loadingLayout;

    public final StatusLayout statusLayout;

    public DirectPaymentBinding(FrameLayout root,
            ConstraintLayout loadingLayout, StatusLayout statusLayout) {
        this.root = root;
        this.loadingLayout = loadingLayout;
        this.statusLayout = statusLayout;
    }

    // Returns the root view of this binding.
    @Override
    public final View getRoot() {
        return root;
    }

    public static DirectPaymentBinding bind(final View rootView) {
        int id;
        id = R.id.fl_loading_purchase;
        ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (loadingLayout != null) {
            // The LoadingView and purchase text are checked for presence but not kept, so the
            // binding cannot reach them, though a layout missing either still fails.
            id = R.id.lv_loading;
            LoadingView loading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loading != null) {
                id = R.id.product_page_state;
                StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
                if (statusLayout != null) {
                    id = R.id.tv_purchase;
                    AppCompatTextView purchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (purchase != null) {
                        // The root must be a FrameLayout; another root type throws
                        // ClassCastException here.
                        return new DirectPaymentBinding((FrameLayout) rootView, loadingLayout, statusLayout);
                    }
                }
            }
        }
        // Example: with product_page_state absent, id stops on it and the purchase text is never
        // searched.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
