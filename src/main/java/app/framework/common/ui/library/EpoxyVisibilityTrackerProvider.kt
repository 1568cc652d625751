/*
 * Supplies a fresh EpoxyVisibilityTracker on every call; no instance is shared.
 */
package app.framework.common.ui.library

import com.airbnb.epoxy.EpoxyVisibilityTracker

private object EpoxyVisibilityTrackerProvider : () -> EpoxyVisibilityTracker {
    override fun invoke(): EpoxyVisibilityTracker {
        return EpoxyVisibilityTracker()
    }
}
