package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.storyteller.app.R;

/**
 * Keeps the FrameLayout root, the purchase loading layout and the status layout.
 */
public final class ProductPageBinding2 implements c1.a_2 {
    public final FrameLayout root;

    public final ConstraintLayout loadingLayout;

    public final StatusLayout statusLayout;

    public ProductPageBinding2(FrameLayout root,
            ConstraintLayout loadingLayout, StatusLayout statusLayout) {
        this.root = root;
        this.loadingLayout = loadingLayout;
        this.statusLayout = statusLayout;
    }

    // Returns the root view of this binding.
    @Override
    public final View b() {
        return root;
    }

    /**
     * lv_loading and tv_purchase must be present for bind to succeed, although neither is stored.
     * The root is cast to FrameLayout only after all four lookups pass.
     */
    public static ProductPageBinding2 bind(final View rootView) {
        int id;
        id = R.ViewId.fl_loading_purchase;
        ConstraintLayout loadingLayout = (ConstraintLayout) kotlin.reflect.p_2.h(rootView, id);
        if (loadingLayout != null) {
            id = R.ViewId.lv_loading;
            LoadingView loading = (LoadingView) kotlin.reflect.p_2.h(rootView, id);
            if (loading != null) {
                id = R.ViewId.product_page_state;
                StatusLayout statusLayout = (StatusLayout) kotlin.reflect.p_2.h(rootView, id);
                if (statusLayout != null) {
                    id = R.ViewId.tv_purchase;
                    AppCompatTextView purchase = (AppCompatTextView) kotlin.reflect.p_2.h(rootView, id);
                    if (purchase != null) {
                        return new ProductPageBinding2((FrameLayout) rootView, loadingLayout, statusLayout);
                    }
                }
            }
        }
        // Names the first ID whose lookup came back null.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
