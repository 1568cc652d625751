/*
 * Empty builder interface for loading rows; it declares no methods.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

public interface DetailLoadingItemModelBuilder {
}
