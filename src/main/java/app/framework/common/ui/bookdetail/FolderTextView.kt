package app.framework.common.ui.bookdetail

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows its text folded to [foldLine] lines, ending in an ellipsis, and unfolds
 * it to every line when tapped; a second tap folds it again. The fold listener hears each change,
 * true once unfolded.
 */
class FolderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface OnFoldChangeListener {
        fun onFoldChange(expanded: Boolean)
    }

    val foldLine = 3

    private var expanded = false
    private var foldListener: OnFoldChangeListener? = null

    /** The whole text, however many lines of it show. */
    val source: CharSequence
        get() = text

    init {
        ellipsize = TextUtils.TruncateAt.END
        maxLines = foldLine
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else foldLine
            foldListener?.onFoldChange(expanded)
        }
    }

    fun setFoldListener(listener: OnFoldChangeListener?) {
        foldListener = listener
    }

    /** Lays [text] out unfolded at this view's text width, to count the lines it takes. */
    fun layoutFor(text: CharSequence): Layout {
        val width = maxOf(0, width - compoundPaddingLeft - compoundPaddingRight)
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
    }
}
