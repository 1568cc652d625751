/*
 * Gives the product page typed access to the purchase-loading overlay, the product RecyclerView
 * and the StatusLayout around it, under a FrameLayout root. bind checks five ids in order and
 * returns an instance only when all are present. The first missing one ends in a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ProductPageBinding implements ViewBinding {
    public final ConstraintLayout flLoadingPurchase;
    public final RecyclerView productList;
    public final StatusLayout productPageState;
    public final FrameLayout root;

    public ProductPageBinding(FrameLayout rootView, ConstraintLayout flLoadingPurchase, RecyclerView productList, StatusLayout productPageState) {
        this.root = rootView;
        this.flLoadingPurchase = flLoadingPurchase;
        this.productList = productList;
        this.productPageState = productPageState;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ProductPageBinding bind(View rootView) {
        int i = R.id.fl_loading_purchase;
        ConstraintLayout flLoadingPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fl_loading_purchase);
        if (flLoadingPurchase != null) {
            // lv_loading and tv_purchase are required but not stored, so the layout must keep both
            // even though no field refers to them.
            i = R.id.lv_loading;
            if (((LoadingView) ViewBindings.findChildViewById(rootView, R.id.lv_loading)) != null) {
                i = R.id.product_list;
                RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.product_list);
                if (productList != null) {
                    i = R.id.product_page_state;
                    StatusLayout productPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.product_page_state);
                    if (productPageState != null) {
                        i = R.id.tv_purchase;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_purchase)) != null) {
                            // Needs a FrameLayout root; any other root type throws
                            // ClassCastException here.
                            return new ProductPageBinding((FrameLayout) rootView, flLoadingPurchase, productList, productPageState);
                        }
                    }
                }
            }
        }
        // i holds the id whose lookup came back null, for example R.id.product_list when the list
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
