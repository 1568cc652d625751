package app.framework.common.ui.payment.epoxy_models;

/**
 * Marker interface.
 */
public interface PaymentSkuMarker {
}
