/*
 * Binds a ConstraintLayout root to a single required ShapeableImageView banner. bind throws a
 * NullPointerException naming the banner id when the lookup returns null.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PaymentBannerBinding implements ViewBinding {
    public final ShapeableImageView paymentActOperationBanner;
    public final ConstraintLayout rootView;

    public PaymentBannerBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView) {
        this.rootView = constraintLayout;
        this.paymentActOperationBanner = shapeableImageView;
    }

    /**
     * Only one child is required. If findChildViewById returns null for payment_act_operation_banner, no
     * binding is made.
     */
    public static PaymentBannerBinding bind(View view) {
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.payment_act_operation_banner);
        if (shapeableImageView != null) {
            // The root is cast only after the banner is found, so a missing banner is reported
            // before any type mismatch of the root.
            return new PaymentBannerBinding((ConstraintLayout) view, shapeableImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.payment_act_operation_banner)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
