/*
 * Draws an ImageSpan's drawable centered vertically within the line, and reports line metrics that
 * spread the font height evenly around the drawable's middle. Text layout calls getSize to measure
 * before draw, and both read the drawable's bounds, so those bounds must be set before the span is
 * measured.
 */
package app.framework.common.ui.bookdetail;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override // android.text.style.DynamicDrawableSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saving and restoring the canvas keeps the translation from affecting later drawing on
        // the same canvas.
        canvas.save();
        Drawable drawable = getDrawable();
        // Example: top 0, bottom 40 and drawable bottom 20 give an offset of (40 - 20) / 2 + 0 =
        // 10, using integer division.
        canvas.translate(x, (((bottom - top) - drawable.getBounds().bottom) / 2) + top);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override // android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        if(fontMetricsInt != null) {
            // Spread the line metrics evenly around the drawable's vertical center.
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int fontHeight = paintMetrics.bottom - paintMetrics.top;
            int halfDrawableHeight = (bounds.bottom - bounds.top) / 2;
            int halfFontHeight = fontHeight / 2;
            int descent = halfDrawableHeight - halfFontHeight;
            int ascent = -(halfDrawableHeight + halfFontHeight);
            fontMetricsInt.top = ascent;
            fontMetricsInt.ascent = ascent;
            fontMetricsInt.bottom = descent;
            fontMetricsInt.descent = descent;
        }
        // The width is bounds.right, which equals the drawable width only when bounds.left is 0.
        return bounds.right;
    }
}
