/*
 * Declares an interface with no methods, so it adds no builder setters.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

public interface DetailTagsTitleItemModelBuilder {
}
