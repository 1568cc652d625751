package app.framework.common.ui.library

/**
 * Resets hasShownHint to false.
 */
private class DragGuideDismiss(
    private val fragment: LibraryFragment
) : Function0<Unit> {
    override fun invoke() {
        // Runs when the guide is dismissed and clears the shown-hint flag.
        fragment.hasShownHint = false
    }
}

/** The drag guide was dismissed (LibraryFragmentRunnable's onDismissCallback). */
internal fun LibraryFragment.dragGuideDone() {
    DragGuideDismiss(this).invoke()
}
