package render

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Draws the reader's page turn. The page view hands over the later page first and the earlier
 * page second, with the turn's offsets: [draw]'s scrollX (or scrollY for a vertical turn) is where
 * the earlier page's trailing edge stands, the view's width when it covers the screen and
 * -[getPageWidth] once it has left it. At rest only the current page is given and nothing turns.
 */
abstract class PageRenderer {
    private var pageWidth = 0

    /**
     * The distance a page travels to leave the screen: the width (or, for a vertical turn, the
     * height) of the last page drawn.
     */
    open fun getPageWidth(): Int = pageWidth

    fun draw(canvas: Canvas, later: Bitmap?, earlier: Bitmap?, scrollX: Float, scrollY: Float, turning: Boolean) {
        pageWidth = pageExtent(canvas)
        if (!turning || earlier == null) {
            later?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            return
        }
        drawTurn(canvas, later, earlier, scrollX, scrollY)
    }

    protected open fun pageExtent(canvas: Canvas): Int = canvas.width

    protected abstract fun drawTurn(canvas: Canvas, later: Bitmap?, earlier: Bitmap, scrollX: Float, scrollY: Float)
}
