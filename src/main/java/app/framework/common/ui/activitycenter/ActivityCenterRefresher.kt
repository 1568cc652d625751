/*
 * Declares a single no-argument refresh() hook; implementers decide what refreshing means.
 */
package app.framework.common.ui.activitycenter

public interface ActivityCenterRefresher {
    fun refresh()
}
