/*
 * An empty interface with no members, usable only as a type marker.
 */
package app.framework.common.ui.home.epoxy_models;

public interface TopicStreamerModelMarker {
}
