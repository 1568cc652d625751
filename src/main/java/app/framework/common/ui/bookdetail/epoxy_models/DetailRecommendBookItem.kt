/*
 * Renders one recommended book as a grid cell. It inflates its layout on first use and reports
 * taps and visibility changes to callbacks set by its owner. The owner assigns book, recommend and
 * sensorData, then calls bindData to fill in the cover, name and tag and to wire the tap.
 * dispatchAction turns numeric codes into calls of the two visibility callbacks. All three
 * lateinit fields must be set before bindData or a visibility code runs, since both read them.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.framework.common.ui.home.ItemSensorData
import com.storyteller.app.R
import app.ui.binding.BookDetailGridItemBinding
import image.GlideRequestOptions
import app.book.model.Book
import app.book.model.Recommend

class DetailRecommendBookItem(context: Context) : FrameLayout(context) {

    /**
     * The layout is inflated with this as parent, so it gets FrameLayout params, but it is
     * attached by hand, once, on first access. Any read of binding triggers that inflation,
     * including the toString calls below.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_book_detail_grid, this, false).run {
            addView(this)
            BookDetailGridItemBinding.bind(this)
        }
    }

    var listener: ((Book, Recommend, ItemSensorData) -> Unit)? = null
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    lateinit var book: Book
    lateinit var recommend: Recommend
    lateinit var sensorData: ItemSensorData

    companion object {

        const val DEFAULT_STATE = 0
    }

    /**
     * Its only effect is touching binding, which inflates and attaches the layout if that has not
     * happened yet.
     */
    fun logDebugInfo() {
        binding.root.toString()
        System.identityHashCode(this)
    }

    /**
     * Codes 3 and 4 report full visibility as false and true, and codes 5 and 6 report plain
     * visibility as true and false. Codes 0 to 2 and any other value call no callback.
     */
    fun dispatchAction(value: Int) {
        when (value) {
            0 -> {
                rootView.toString()
            }
            1 -> {
                binding.root.toString()
            }
            2 -> {
                binding.root.toString()
            }
            3 -> {
                fullVisibleChangeListener?.invoke(false, sensorData)
                binding.root.toString()
            }
            4 -> {
                fullVisibleChangeListener?.invoke(true, sensorData)
                binding.root.toString()
            }
            5 -> {
                visibleChangeListener?.invoke(true, sensorData)
                binding.root.toString()
            }
            6 -> {
                visibleChangeListener?.invoke(false, sensorData)
                binding.root.toString()
            }
        }
    }

    fun bindData() {
        // A null cover URL falls back to an empty string, so a request is still made with the
        // placeholder and error drawables set.
        com.bumptech.glide.f_2.C(binding.coverImage).load(book.cover?.vert ?: "")
            .placeholder(R.drawable.default_cover)
            .error(R.drawable.place_holder_cover)
            .apply(GlideRequestOptions.defaultOptions())
            .into(binding.coverImage)
        binding.nameView.text = book.name
        binding.addTextView.text = book.bookTag
        // An empty tag hides the label instead of leaving a blank badge.
        binding.addTextView.isVisible = book.bookTag.isNotEmpty()
        // The lambda reads the properties when tapped, so reassigning book or recommend later
        // changes what is reported without rebinding.
        binding.root.setOnClickListener {
            listener?.invoke(book, recommend, sensorData)
        }
    }

}
