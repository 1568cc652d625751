/*
 * A grid cell showing one book's cover, name and optional tag. Callers set book, recommend,
 * sensorData and the callbacks, then call bind. bind reads book and attaches a click handler of
 * kind 10, which gets the listener through bookClickListener. Calling bind before book is set
 * throws, since book is lateinit.
 */
package app.framework.common.ui.home.epoxy_models

import image.GlideRequestOptions
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.activitycenter.ViewClickHandler
import app.framework.common.ui.home.ItemSensorData
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.StoreItemBookBinding
import app.book.model.Book
import app.book.model.StoreRecommend

class BookGridItem(
    context: Context
) : FrameLayout(
    context, null, 0
) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The first access inflates the layout and adds it as the only child, so repeated bind calls
     * reuse the same views.
     */
    private val binding: StoreItemBookBinding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.store_item_book_grid, this, false)
        this.addView(view)
        StoreItemBookBinding.bind(view)
    }

    lateinit var book: Book

    lateinit var recommend: StoreRecommend

    var listener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    /** [listener] under the name the shared click handler (ViewClickHandler kind 10) reads. */
    val bookClickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)?
        get() = listener

    lateinit var sensorData: ItemSensorData

    @JvmField var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setVisibleChangeListener(value: ((Boolean, ItemSensorData) -> Unit)?) {
        visibleChangeListener = value
    }

    @JvmField var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setFullVisibleChangeListener(value: ((Boolean, ItemSensorData) -> Unit)?) {
        fullVisibleChangeListener = value
    }

    fun bind() {

        // Builds the cover request from the vertical cover URL, or from an empty string when the
        // book has none, with default and placeholder drawables, and cross-fades it into
        // bookCover.
        c0_2.g(
            f_2.C(binding.bookCover),
            book.cover?.vert ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        )
            .transition(GlideRequestOptions.crossFade())
            .into(binding.bookCover)


        binding.bookName.text = book.name





        binding.bookTag.text = book.bookTag

        // An empty tag hides the view with GONE, so it takes no layout space.
        binding.bookTag.visibility = if (book.bookTag.isNotEmpty()) View.VISIBLE else View.GONE
        setOnClickListener(ViewClickHandler(this, 10))
    }
}
