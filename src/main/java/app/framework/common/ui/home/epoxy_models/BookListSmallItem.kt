/*
 * Shows a small store row for one book: cover, name, description, category, tag and score. The
 * host assigns book, sensorData, recommend and the listeners, then calls bindBook. bindBook
 * inflates the small layout on first use, fills the views and registers a click handler on the
 * row.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.book.model.Book
import app.book.model.StoreRecommend
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.home.ItemSensorData
import app.ui.binding.BookListSmallItemBinding
import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.storyteller.app.R
import image.GlideRequestOptions

class BookListSmallItem(
    context: Context) : FrameLayout(context, null, DEFAULT_STYLE) {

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

    /**
     * This is a plain property, so Kotlin generates getListener and setListener itself, and no
     * hand-written setter is needed.
     */
    var listener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * The binding is lazy, so the layout is inflated and added only on the first bindBook.
     * attachToRoot false makes inflate return the row root for bind.
     */
    private val binding: BookListSmallItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.store_item_book_list_small, this, false)
        addView(view)
        BookListSmallItemBinding.bind(view)
    }


    fun bindBook() {
        c0_2.g(f_2.C(binding.storeItemBookCover), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade()).into(binding.storeItemBookCover)
        binding.storeItemBookName.text = book.name
        binding.storeItemBookDesc.text = book.intro
        binding.storeItemBookCategoryName.text = book.subclassName

        binding.bookTag.text = book.bookTag
        // A score of 0 or below hides the score view, but its text is still set on the next line.
        binding.bookScore.visibility = if (book.score > 0) View.VISIBLE else View.GONE
        // Formatting uses the default locale, so a roundedScore of 4.0 can show as "4.0" or "4,0".
        binding.bookScore.text = String.format("%.1f", book.roundedScore)
        binding.bookTag.visibility = if (book.bookTag.length > 0) View.VISIBLE else View.GONE
        setOnClickListener(BookDetailMultiClickListener(this,9))
    }

}
