/*
 * Declares no members and is used only as a type.
 */
package app.framework.common.ui.home.epoxy_models;

public interface ErrorItemModelBuilder {
}
