/*
 * A shelf recommendation card that shows a book's name, intro, view count and cover. As in the
 * recent-collect card, the layout is inflated lazily and added on first access to `binding`.
 * `bind()` needs `book` set beforehand and pushes its fields into the views. A click forwards
 * `book` and `recommend` to `listener`.
 */
package app.framework.common.ui.library.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.ItemSensorData

import com.bumptech.glide.f_2
import com.storyteller.app.R

import app.ui.binding.LibraryRecommendItemBinding

import image.GlideRequestOptions

import app.book.model.Book
import app.book.model.Recommend

/**
 * @desc 书架推荐
 */
class LibraryRecommendItem : FrameLayout {

    /**
     * The layout is inflated with attach set to false and then added, so this happens only once.
     */
    private val binding: LibraryRecommendItemBinding by lazy {
        LibraryRecommendItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_library_recommend, this, false).also(::addView))
    }

    lateinit var book: Book

    lateinit var recommend: Recommend

    lateinit var sensorData: ItemSensorData

    var listener: ((Book, Recommend) -> Unit)? = null

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null

    /**
     * `DEFAULT_FLAG` is passed as the default style attribute, which is 0.
     */
    constructor(context: Context) : super(context, null, DEFAULT_FLAG)

    fun bind() {
        binding.tvBookName.text = book.name
        binding.tvBookDes.text = book.intro
        binding.tvBookWatchNum.text = book.totalPv
        // The view count hides when it is blank or exactly "0".
        binding.tvBookWatchNum.isVisible = book.totalPv.isNotBlank() && book.totalPv != "0"
        // A missing cover falls back to an empty string as the load source.
        f_2.C(binding.bookItemCover).load(book.cover?.vert ?: "")
                .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(GlideRequestOptions.crossFade())
                .into(binding.bookItemCover)
        // The lambda reads `listener` and the lateinit fields at click time, not at bind time.
        setOnClickListener { listener?.invoke(book, recommend) }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
