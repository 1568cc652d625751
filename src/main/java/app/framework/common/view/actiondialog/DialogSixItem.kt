package app.framework.common.view.actiondialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.book.model.Book
import app.framework.common.ui.home.ItemSensorData
import app.ui.binding.BookCardBinding
import com.bumptech.glide.Glide
import com.storyteller.app.R
import image.GlideRequestOptions

/**
 * One book card of DialogType6's horizontal list, built in code by DialogSixItemModel. The model
 * sets the values and then calls bindView.
 */
class DialogSixItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Inflated and attached on first access only, so later binds reuse the same child view.
     */
    private val binding: BookCardBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_user_action_dialog_book, this, false)
        addView(view)
        BookCardBinding.bind(view)
    }

    @JvmField
    var title: String = ""

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    var inLib = false

    var listener: ((View, Book, ItemSensorData) -> Unit)? = null

    @JvmField
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    @JvmField
    var fullVisibleChangeListener: ((Boolean, String) -> Unit)? = null

    fun setVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
        visibleChangeListener = listener
    }

    fun setFullVisibleChangeListener(listener: ((Boolean, String) -> Unit)?) {
        fullVisibleChangeListener = listener
    }

    /**
     * Shows the values the model set. The add button is disabled once the book is in the library,
     * so it cannot be sent again.
     */
    fun bindView() {
        binding.titleText.text = title
        binding.bookName.text = book.name
        binding.addLibraryButton.text =
            context.getString(if (inLib) R.string.reader_setting_added else R.string.reader_setting_add_library)
        binding.addLibraryButton.isEnabled = !inLib

        // Both views call the same listener; the controller tells them apart by view id.
        binding.addLibraryButton.setOnClickListener {
            listener?.invoke(it, book, sensorData)
        }
        binding.root.setOnClickListener {
            listener?.invoke(it, book, sensorData)
        }

        // Shows place_holder_cover while loading and default_cover if the load fails.
        Glide.with(binding.cover)
            .load(book.cover?.vert ?: "")
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .apply(GlideRequestOptions.create())
            .into(binding.cover)
    }
}
