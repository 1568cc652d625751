/*
 * Builder interface for PaymentSkuDialogItemModel, exposing chained setters for the id, the
 * required sku and the optional selection callback; each returns the builder so calls can be
 * chained.
 */
package app.framework.common.ui.payment.epoxy_models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.framework.common.ui.payment.SkuWrapper;

import kotlin.Unit;

/**
 * Builder interface for PaymentSkuDialogItemModel.
 */
public interface PaymentSkuDialogItemModelBuilder {

    PaymentSkuDialogItemModelBuilder setId(@Nullable CharSequence p0);

    PaymentSkuDialogItemModelBuilder setSku(@NonNull SkuWrapper p0);

    PaymentSkuDialogItemModelBuilder setListener(@Nullable kotlin.jvm.functions.Function1<? super SkuWrapper, Unit> p0);
}
