/*
 * Empty interface with no methods; nothing is required of any type that implements it.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

public interface BookDetailModelBuilder {
}
