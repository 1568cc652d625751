/*
 * A view whose background is a spinning LoadingDrawable, tinted with the color given in XML or the
 * accent color when none is set, and animated only while the view is visible.
 */
package app.framework.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.storyteller.app.R.styleable
import com.storyteller.app.R
import drawable.LoadingDrawable

class LoadingView : View {
    private lateinit var spinner: LoadingDrawable

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Index 0 is the first attribute of the LoadingView styleable, and the typed array is
        // recycled once the color is read.
        context.obtainStyledAttributes(attrs, styleable.LoadingView).run {
            val color = getColor(
                0,
                ContextCompat.getColor(context, R.color.colorAccent)
            )
            recycle()

            spinner = LoadingDrawable(ColorStateList.valueOf(color))
            background = spinner
            spinner.start()
        }
    }

    /**
     * visibility belongs to changedView, which may be an ancestor, so hiding a parent also stops
     * the spinner. The running checks avoid starting or stopping it twice.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            if (!spinner.running) {
                spinner.start()
            }
        } else {
            if (spinner.running) {
                spinner.stop()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
