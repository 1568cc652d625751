package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.book.model.Book
import app.book.model.StoreRecommend
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import app.framework.common.ui.home.ItemSensorData
import app.ui.binding.BookItemBinding
import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.f_2
import com.storyteller.app.R
import image.GlideRequestOptions

class BookListItem(context: Context) : FrameLayout(context, null, DEFAULT_STYLE) {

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
     * Inflated with attachToRoot false, then added by hand. Runs once, on first access, which is
     * normally the first bindBook call.
     */
    private val binding: BookItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.store_item_book_list, this, false)
        addView(view)
        BookItemBinding.bind(view)
    }


    /**
     * book must be set first, or reading the lateinit throws. Each call replaces the click
     * listener, so rebinding a recycled view is fine.
     */
    fun bindBook() {
        c0_2.g(f_2.C(binding.cover), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade()).into(binding.cover)
        binding.bookName.text = book.name
        binding.description.text = book.intro
        binding.categoryName.text = book.subclassName

        binding.bookTag.text = book.bookTag
        // A score of zero or less hides the badge, but its text is still set below.
        binding.bookScore.visibility = if (book.score > 0) View.VISIBLE else View.GONE
        // Uses the default locale, so a rounded score of 8.0 may show as "8,0".
        binding.bookScore.text = String.format("%.1f", book.roundedScore)
        binding.bookTag.visibility = if (book.bookTag.length > 0) View.VISIBLE else View.GONE
        setOnClickListener(OnClickDispatcher(this,12))
    }
}
