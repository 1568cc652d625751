package app.framework.common.ui.payment.epoxy_models;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.framework.common.ui.payment.SkuWrapper;

/**
 * The fuel-bag card's builder: its fixed id, the SKU it offers and its click listener.
 */
public interface PaymentFuelBagSkuItemModelBuilder {
    PaymentFuelBagSkuItemModelBuilder setDefaultId();

    PaymentFuelBagSkuItemModelBuilder setSku(@NonNull SkuWrapper sku);

    PaymentFuelBagSkuItemModelBuilder setListener(@Nullable View.OnClickListener listener);
}
