/*
 * Glide target that loads a bitmap at the given width and height and gives it to the reader page
 * view as its cover; clearing the load does nothing.
 */
package app.framework.common.ui.reader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CoverBitmapTarget(
    private val readerFragment: ReaderFragment,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Throws if the fragment's binding is null when the bitmap arrives.
        readerFragment.binding!!.readerPageView.setCoverBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
