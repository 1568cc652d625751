package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.book.model.Book
import app.book.model.StoreRecommend
import app.framework.common.ui.bookdetail.ViewClickDispatcher
import app.framework.common.ui.home.ItemSensorData
import app.ui.binding.StoreBookItemBinding
import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.storyteller.app.R
import image.GlideRequestOptions

class BookListLiteItem(
    context: Context
) : FrameLayout(context, null, DEFAULT_STYLE) {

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

    var listener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Runs once, on first access: it inflates the lite layout without attaching, then adds it as
     * the only child.
     */
    private val binding: StoreBookItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(
            R.layout.store_item_book_list_lite,
            this,
            false
        )
        addView(view)
        StoreBookItemBinding.bind(view)
    }

    /**
     * book must be set before this call. The lite layout shows no score or description.
     */
    fun bindBook() {
        c0_2.g(
            f_2.C(binding.storeItemBookCover),
            book.cover?.vert ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        ).transition(GlideRequestOptions.crossFade()).into(binding.storeItemBookCover)
        binding.storeItemBookName.text = book.name

        binding.storeItemBookCategory.text = book.subclassName
        binding.bookTag.text = book.bookTag
        // An empty tag hides the view. The text is still replaced, so a later non-empty tag never
        // shows stale text.
        binding.bookTag.visibility = if (book.bookTag.length > 0) View.VISIBLE else View.GONE
        // Replaces any listener from an earlier bind of this recycled view.
        setOnClickListener(ViewClickDispatcher(this, 9))
    }
}
