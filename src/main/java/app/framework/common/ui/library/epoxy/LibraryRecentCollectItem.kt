/*
 * A card for one recently collected book on the shelf. Its layout is inflated the first time
 * `binding` is touched and then added as the only child. `bind()` copies the name, view count and
 * subclass from `book` into the views and loads the vertical cover through Glide, with placeholder
 * and error drawables. `book` and `recommend` must be set before `bind()`, because they are
 * lateinit.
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

import app.ui.binding.BookItemView

import image.GlideRequestOptions

import app.book.model.RecentCollect
import app.book.model.ShelfRecentCollectBook

class LibraryRecentCollectItem : FrameLayout {

    /**
     * The layout is inflated without attaching it and then added with `addView`, so the lazy block
     * adds it exactly once.
     */
    private val binding: BookItemView by lazy {
        BookItemView.bind(LayoutInflater.from(context).inflate(R.layout.item_library_recent_collect, this, false).also(::addView))
    }

    lateinit var book: ShelfRecentCollectBook

    lateinit var recommend: RecentCollect

    lateinit var sensorData: ItemSensorData

    var listener: ((ShelfRecentCollectBook, RecentCollect) -> Unit)? = null

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null

    constructor(context: Context) : super(context, null, 0)

    fun bind() {
        binding.name.text = book.name
        binding.watchNum.text = book.totalPv
        // The count is shown only when it holds text other than exactly "0". For example, "0" and
        // "" hide it, while "12" shows it.
        binding.watchNum.isVisible = book.totalPv.isNotBlank() && book.totalPv != "0"
        binding.category.text = book.subclassName
        binding.category.isVisible = book.subclassName.isNotBlank()
        // A null cover passes an empty string as the load source.
        f_2.C(binding.cover).load(book.cover?.vert ?: "")
                .apply(EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(GlideRequestOptions.crossFade())
                .into(binding.cover)
        // `listener` is read when the click happens, so a listener set after `bind()` still
        // receives the click.
        setOnClickListener { listener?.invoke(book, recommend) }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
