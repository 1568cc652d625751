/*
 * Empty interface, the return type of BookGridItemModel's chained setters.
 */
package app.framework.common.ui.home.epoxy_models;

public interface BookGridItemModelBuilder {
}
