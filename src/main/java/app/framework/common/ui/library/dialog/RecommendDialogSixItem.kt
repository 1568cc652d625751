/*
 * Epoxy view for one book card in the recommendation dialog. Epoxy's generated model sets the
 * props and callbacks, then calls bindBook. bindBook fills in the title, the book name, the
 * add-to-library button state and the cover image. Clicks on the button and on the card root both
 * call the same listener with the clicked view, so the receiver tells them apart by view id.
 */
package app.framework.common.ui.library.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import app.framework.common.ui.home.ItemSensorData
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.BookCardBinding
import image.GlideRequestOptions
import app.book.model.Book
import app.book.model.Recommend

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RecommendDialogSixItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Inflated on first access, which happens in bindBook, so the layout is added to this frame
     * only once.
     */
    private val binding: BookCardBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_user_action_dialog_book, this, false)
        addView(view)
        BookCardBinding.bind(view)
    }

    @JvmField
    @ModelProp
    var title: String = ""

    @set:ModelProp
    lateinit var book: Book

    @set:ModelProp
    lateinit var recommend: Recommend

    @set:ModelProp
    var inLib = false

    @set:ModelProp
    lateinit var sensorData: ItemSensorData

    /**
     * Receives the clicked view along with the book, group and sensor data of the card.
     */
    @set:CallbackProp
    var listener: ((View, Book, Recommend, ItemSensorData) -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    @set:CallbackProp
    var fullVisibleChangeListener: ((Boolean, String, String) -> Unit)? = null

    /**
     * 绑定数据
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    @AfterPropsSet
    fun bindBook() {
        binding.titleText.text = title
        binding.bookName.text = book.name
        // A book already in the library shows the "added" text and a disabled button, so it cannot
        // be added again.
        binding.addLibraryButton.text = context.getString(if (inLib) R.string.reader_setting_added else R.string.reader_setting_add_library)
        binding.addLibraryButton.isEnabled = !inLib

        binding.addLibraryButton.setOnClickListener {
            listener?.invoke(it, book, recommend, sensorData)
        }
        binding.root.setOnClickListener {
            listener?.invoke(it, book, recommend, sensorData)
        }

        // Shows a placeholder cover while the image loads and a default cover if loading fails.
        Glide.with(binding.cover)
            .load(book.cover?.vert ?: "")
            .apply(
                EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(GlideRequestOptions.crossFade())
            .into(binding.cover)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
