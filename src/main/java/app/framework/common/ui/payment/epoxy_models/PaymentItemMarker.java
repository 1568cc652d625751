/*
 * Declares no methods, so implementing it adds no members.
 */
package app.framework.common.ui.payment.epoxy_models;

public interface PaymentItemMarker {
}
