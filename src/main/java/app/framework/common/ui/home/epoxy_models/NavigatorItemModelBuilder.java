/*
 * Declares an empty interface that NavigatorItemModel implements and returns from its setters.
 */
package app.framework.common.ui.home.epoxy_models;

public interface NavigatorItemModelBuilder {
}
