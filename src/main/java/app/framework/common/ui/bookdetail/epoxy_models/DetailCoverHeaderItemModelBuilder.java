/*
 * Empty builder interface for header rows; it declares no methods.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

public interface DetailCoverHeaderItemModelBuilder {
}
