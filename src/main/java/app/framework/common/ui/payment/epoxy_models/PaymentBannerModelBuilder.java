package app.framework.common.ui.payment.epoxy_models;

/**
 * A builder interface to generate an epoxy model with a programmatic view.
 */
public interface PaymentBannerModelBuilder {
}
