/*
 * A plain FrameLayout tile showing one genre's image and name. The owner assigns genre, and
 * optionally listener, and then calls bind. On first use bind inflates the layout; each call loads
 * the image with Glide and routes the tile's click to the listener.
 */
package app.framework.common.ui.genre.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.GenreItemBinding
import image.GlideRequestOptions
import app.book.model.NewGenreItem

class GenreItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Must be assigned before bind, or the lateinit read inside bind throws.
     */
    lateinit var genre: NewGenreItem

    @JvmField var size = 0

    @JvmField var realPos = 0

    /**
     * Inflated once on first access and added as this view's only child, so repeated bind calls
     * reuse the same views.
     */
    private val binding by lazy {
        GenreItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_genre, this, false)
                .also(::addView)
        )
    }

    var listener: ((NewGenreItem) -> Unit)? = null

    fun bind() {
        f_2.C(binding.genreImg)
            .load(genre.group_img)
            .placeholder(R.drawable.default_cover)
            .apply(GlideRequestOptions.defaultOptions())
            .into(binding.genreImg)
        binding.genreTitle.text = genre.group_name

        // The listener is read at click time, so a listener assigned after bind still receives the
        // click.
        setOnClickListener { listener?.invoke(genre) }
    }

    companion object {
        private val COLORS = arrayListOf(
            Color.parseColor("#462F2C"),
            Color.parseColor("#3F6863"),
            Color.parseColor("#39566B"),
            Color.parseColor("#592652")
        )
    }
}
