/*
 * Empty interface that HomeSpaceItemModel implements and returns from its chaining methods.
 */
package app.framework.common.ui.home.epoxy_models;

public interface HomeSpaceItemModelBuilder {

}
