package app.framework.common.ui.reader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import target.SizedTarget
import transition.ResourceTransition

class CoverBitmapTarget(
    private val readerFragment: ReaderFragment,
    width: Int,
    height: Int
) : SizedTarget<Bitmap>(width, height) {
    /**
     * The bitmap arrives at the width and height given to the constructor and goes straight to the
     * cover view.
     */
    override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
        readerFragment.binding.coverView.setCoverBitmap(resource)
    }

    /**
     * Clearing the load leaves the cover view untouched.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
