package textlayout

/**
 * One wrapped line: its [words], whether it opens ([isStartLine]) or closes ([isEndLine]) a
 * paragraph, the text offset of its first word ([start]), the index of the paragraph it belongs to
 * ([paragraph], counted from 0) and the summed width of its words ([width]). [offset] is the
 * line's top on its page, set when the lines are laid out onto pages.
 */
class CommentSpan(
    @JvmField val words: List<CommentLine>,
    @JvmField val isStartLine: Boolean,
    @JvmField val isEndLine: Boolean,
    @JvmField val start: Int,
    @JvmField val paragraph: Int,
    @JvmField val width: Float,
) {
    @JvmField var offset: Float = 0f
}
