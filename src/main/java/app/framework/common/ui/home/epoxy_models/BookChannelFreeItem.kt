/*
 * A view that holds a book, its StoreRecommend, tracking data, and click and visibility callbacks.
 * Its item_channel_free_book layout is inflated and attached as a child the first time binding is
 * read.
 */
package app.framework.common.ui.home.epoxy_models

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.ui.home.ItemSensorData
import com.storyteller.app.R
import app.ui.binding.ChannelFreeBookItemBinding
import app.book.model.Book
import app.book.model.StoreRecommend

/**
 * Suppresses the lint warning for a custom view without the standard constructors; this one has
 * only a protected no-argument one.
 */
@SuppressLint("ViewConstructor")
class BookChannelFreeItem protected constructor() : FrameLayout(null) {
    private val binding: ChannelFreeBookItemBinding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_channel_free_book, this, false)
        this.addView(view)

        ChannelFreeBookItemBinding.bind(view)
    }

    lateinit var book: Book

    lateinit var recommend: StoreRecommend

    var listener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)? = null

    lateinit var sensorData: ItemSensorData

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

}
