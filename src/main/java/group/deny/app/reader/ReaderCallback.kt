package group.deny.app.reader

/**
 * What the page view asks of the reader screen at a chapter's edges: whether the current chapter
 * is the book's first or last, loading the chapter before or after it when a turn runs past its
 * pages, and preloading the next chapter once a forward turn has entered a new chapter.
 */
interface ReaderCallback {
    fun isLastChapter(): Boolean

    fun isFirstChapter(): Boolean

    fun preloadNextChapter()

    fun loadPrevChapter()

    fun loadNextChapter()
}
