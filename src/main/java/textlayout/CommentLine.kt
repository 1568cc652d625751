package textlayout

/**
 * A word of laid-out text: [length] characters from [start], which the line breaker keeps whole.
 * [isStartLine] marks a paragraph's first word, [isEndLine] its last; [width] is set by measuring.
 */
class CommentLine(
    val start: Int,
    val length: Int,
    val isStartLine: Boolean,
    val isEndLine: Boolean,
) {
    var width: Float = 0f

    /** A paragraph's first word, drawn after the indent. */
    val indented: Boolean
        get() = isStartLine

    val paragraphEnd: Boolean
        get() = isEndLine
}
