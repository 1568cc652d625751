package app.framework.common.ui.payment.epoxy_models;

/**
 * Implemented by PaymentSkuItemModel.
 */
public interface PaymentSkuItemModelBuilder {
}
