/*
 * Empty interface with no declared methods.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

public interface DetailModelBuilder {
}
