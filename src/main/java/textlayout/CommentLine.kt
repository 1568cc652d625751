package textlayout

/**
 * One word of a text: [length] characters from [start]. [isStartLine] marks the first word of a
 * paragraph (it is drawn after the indent) and [isEndLine] the last one. [width] is filled in by
 * TextSegmenter.measureWords before the words are wrapped into lines.
 */
class CommentLine(
    @JvmField val start: Int,
    @JvmField val length: Int,
    @JvmField val isStartLine: Boolean,
    @JvmField val isEndLine: Boolean,
) {
    @JvmField var width: Float = 0f
}
