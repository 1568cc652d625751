/*
 * Supplies a Drawable for a ChapterEndAdDrawable; invoke throws NullPointerException rather than
 * returning one.
 */
package app.framework.common.ui.reader

import android.graphics.drawable.Drawable

private class ChapterEndAdDrawableDecorationImage(
    private val owner: ChapterEndAdDrawable
): () -> Drawable {

    override fun invoke(): Drawable {
        throw NullPointerException()
    }
}
