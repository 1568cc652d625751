package app.framework.common.ui.reader

/** Stores the chosen flag on the fragment and passes it to the view model. */
internal class EnsureToolbarMoreLongAction(private val fragment: ReaderFragment) : (Boolean) ->
Unit {
    override fun invoke(onLongTap: Boolean) {
        fragment.autoUnlock = onLongTap

        // Afterwards the fragment and the view model hold the same value.
        fragment.readerViewModel.setNightMode(onLongTap)
    }
}
