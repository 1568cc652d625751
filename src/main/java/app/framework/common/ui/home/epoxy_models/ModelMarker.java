/*
 * Declares an interface with no members, so implementing it adds only a type.
 */
package app.framework.common.ui.home.epoxy_models;

public interface ModelMarker {
}
