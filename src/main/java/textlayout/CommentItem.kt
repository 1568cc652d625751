package textlayout

object CommentItem {
    /**
     * Page [index] of laid-out lines, starting at text offset [start]. [remaining] is the height
     * left below the last line, [height] the height its lines take.
     */
    class Page(
        val index: Int = 0,
        val lines: List<CommentSpan> = emptyList(),
        val start: Int = 0,
        val remaining: Float = 0f,
        val height: Float = 0f,
    )
}
