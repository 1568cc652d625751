/*
 * Empty interface that HorizontalScrollerModel implements and returns from its setters for
 * chaining.
 */
package app.framework.common.ui.home.epoxy_models;

public interface HorizontalScrollerModelBuilder {

}
