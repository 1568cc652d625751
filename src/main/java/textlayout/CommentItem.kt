package textlayout

/**
 * A page of a laid-out chapter: either a page of text lines or the placeholder page that stands
 * before a chapter's first text page (the book cover or the chapter's title page).
 */
sealed class CommentItem {
    /**
     * The [index]-th text page: its [lines], the text offset of its first line ([start]), the
     * height left unused at its bottom ([remaining]) and the height its lines take ([height]).
     */
    class CommentParagraph(
        @JvmField val index: Int = 0,
        @JvmField val lines: List<CommentSpan> = emptyList(),
        @JvmField val start: Int = 0,
        @JvmField val remaining: Float = 0f,
        @JvmField val height: Float = 0f,
    ) : CommentItem()

    class CommentPlaceholder : CommentItem()
}
