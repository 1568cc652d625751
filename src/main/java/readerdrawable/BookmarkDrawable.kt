package readerdrawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The bookmark ribbon at a bookmarked page's top right: the given [icon] drawn in the bounds the
 * page view sets.
 */
class BookmarkDrawable(private val icon: Drawable) : Drawable() {
    override fun draw(canvas: Canvas) {
        icon.bounds = bounds
        icon.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        icon.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
