/*
 * Holds data and listeners for a small ranking row. Its home_trending_item_book layout is inflated
 * and added as a child lazily, on first access to binding. book, sensorData and recommend are
 * lateinit and must be assigned before they are read.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.book.model.Book
import app.book.model.StoreRecommend
import app.framework.common.ui.home.ItemSensorData
import com.storyteller.app.R
import app.ui.binding.BookRankItem

class BookRankingSmallItem(
        context: Context) : FrameLayout(context) {

    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null


    /**
     * Takes three arguments, without the String argument that the other book rows' listeners
     * carry.
     */
    var listener: ((Book, StoreRecommend, ItemSensorData) -> Unit)? = null

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    private val binding: BookRankItem by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_trending_item_book, this, false)
        addView(view)
        BookRankItem.bind(view)
    }

}
