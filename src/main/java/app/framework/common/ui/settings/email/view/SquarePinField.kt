package app.framework.common.ui.settings.email.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The verification-code input: one square per digit, outlined in the highlight colour, with each
 * typed digit drawn in the text colour inside its square. The screens recolour both to red when
 * a code is rejected.
 */
class SquarePinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.GRAY
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 20f * density
        color = Color.BLACK
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(FIELDS))
        isCursorVisible = false
        background = null
    }

    fun setHighlightPaintColor(color: Int) {
        highlightPaint.color = color
        invalidate()
    }

    fun setTextPaintColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The squares fill the width, so the height is one square.
        val side = (measuredWidth - paddingLeft - paddingRight) / FIELDS
        setMeasuredDimension(measuredWidth, maxOf(measuredHeight, side + paddingTop + paddingBottom))
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 4f * density
        val side = minOf(
            (width - paddingLeft - paddingRight - gap * (FIELDS - 1)) / FIELDS,
            (height - paddingTop - paddingBottom).toFloat()
        )
        val chars = text?.toString().orEmpty()
        for (i in 0 until FIELDS) {
            val left = paddingLeft + i * (side + gap)
            val top = paddingTop.toFloat()
            canvas.drawRect(left, top, left + side, top + side, highlightPaint)
            if (i < chars.length) {
                val baseline = top + side / 2 - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(chars, i, i + 1, left + side / 2, baseline, textPaint)
            }
        }
    }

    companion object {
        /** Digits in a verification code. */
        const val FIELDS = 6
    }
}
