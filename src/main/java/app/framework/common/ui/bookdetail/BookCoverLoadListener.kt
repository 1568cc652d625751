/*
 * Glide listener that copies a loaded cover drawable into the book detail fragment's background
 * image. Both callbacks return false, so Glide still passes each result or failure on to its
 * target.
 */
package app.framework.common.ui.bookdetail

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BookCoverLoadListener(private val fragment: BookDetailFragment) :
    RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // binding!! throws if the fragment's view binding is already null when the load completes.
        fragment.binding!!.bgImage.setImageDrawable(resource)
        return false
    }

}
