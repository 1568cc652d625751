/*
 * Declares an interface with no methods, so it adds no builder calls.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

public interface DetailSpaceItemModelBuilder {
}
