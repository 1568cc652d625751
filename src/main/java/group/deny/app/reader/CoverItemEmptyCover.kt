/*
 * Loads the default empty cover drawable from the renderer's context on each call; a null result
 * throws.
 */
package group.deny.app.reader

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.storyteller.app.R

internal class CoverItemEmptyCover(private val renderer: CoverRenderer): () -> Drawable {

    override fun invoke(): Drawable {
        return ContextCompat.getDrawable(renderer.context, R.drawable.default_cover)!!
    }
}
