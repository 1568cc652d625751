package textlayout

/**
 * A line of words. [isEndLine] marks a paragraph's last line; [start] is the text offset of its
 * first word, [paragraph] the index of its paragraph and [width] the words' width (with the indent
 * on a paragraph's first line). [offset] is the line's top on its page, set when pages are laid out.
 */
class CommentSpan(
    val words: List<CommentLine>,
    val isStartLine: Boolean,
    val isEndLine: Boolean,
    val start: Int,
    val paragraph: Int,
    val width: Float,
) {
    var offset: Float = 0f

    val top: Float
        get() = offset

    val lastLine: Boolean
        get() = isEndLine
}
