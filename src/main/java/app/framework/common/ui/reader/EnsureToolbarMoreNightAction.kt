package app.framework.common.ui.reader

/** Applies the flag to the settings and the loaded chapters, then redraws the page. */
internal class EnsureToolbarMoreNightAction(private val fragment: ReaderFragment) : (Boolean) ->
Unit {
    override fun invoke(nightMode: Boolean) {
        fragment.showParagraphComments = nightMode
        // Settings, fragment and loaded chapters must all get the same flag, or they disagree.
        fragment.readerConfigViewModel.settingRepository.setShowParagraphComments(nightMode)
        // Chapters not loaded are null and skipped; refreshPage redraws with the new flag.
        fragment.binding!!.readerPageView.apply {
            previousChapter?.showCommentCount = nightMode
            currentChapter?.showCommentCount = nightMode
            nextChapter?.showCommentCount = nightMode
            refreshPage()
        }
    }
}
