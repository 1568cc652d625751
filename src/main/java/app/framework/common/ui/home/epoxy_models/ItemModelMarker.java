/*
 * Declares an empty interface; implementing it adds no methods.
 */
package app.framework.common.ui.home.epoxy_models;

public interface ItemModelMarker {
}
