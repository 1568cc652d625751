/*
 * Empty marker interface with no members to implement.
 */
package app.framework.common.ui.home.epoxy_models;

public interface HomeItemModelMarker {
}
