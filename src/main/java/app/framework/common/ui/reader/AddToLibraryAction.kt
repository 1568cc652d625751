package app.framework.common.ui.reader

import group.deny.app.analytics.SensorsAnalytics

/** Adds the book to the library and tracks the event. */
internal class AddToLibraryAction(private val fragment: ReaderFragment) : () -> Unit {
    override fun invoke() {
        fragment.readerViewModel.loadBookStatus()
        // A null status is sent as the string "null"; this entry point sends "0".
        SensorsAnalytics.trackAddToLibrary(
            fragment.bookId.toString(),
            fragment.readerViewModel.getCurrentReadInfo()?.status.toString(),
            true,
            "0"
        )
    }
}
