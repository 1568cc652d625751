/*
 * Empty marker interface that declares no methods or constants.
 */
package app.framework.common.ui.home.epoxy_models;

public interface ModelBuilderMarker {
}
