/*
 * Empty builder interface; it declares no methods to implement.
 */
package app.framework.common.ui.home.epoxy_models;

public interface LoadMoreViewWhiteItemModelBuilder {
}
