/*
 * Turns one Recommend group into book-card models for an Epoxy list and passes the cards' clicks
 * and visibility events to listeners set from outside. setData stores the group and setBookIds
 * stores the ids already in the library. Each change requests a rebuild, and buildModels then
 * emits one card per book, marking cards whose id is in the stored list. Card callbacks go through
 * private helpers that read the current listener at event time, so listeners can be set before or
 * after the data.
 */
package app.framework.common.ui.library.dialog

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.EpoxyController
import com.storyteller.app.R
import app.book.model.Recommend

class RecommendDialogController : EpoxyController() {

    /**
     * Private copy of the ids already in the library; buildModels checks every book against it.
     */
    private val bookIds: MutableList<Int> = mutableListOf()
    private var data: Recommend? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    override fun buildModels() {
        data?.let { data ->
            data.data.forEachIndexed { index, book ->
                recommendDialogSixItem {
                    // The position is part of the id, so each model id is unique per position even
                    // if a book appears twice; for example, book 7 at positions 0 and 3 gives ids
                    // ending "7 0" and "7 3".
                    id("recommendDialogSixItem ${book.id} $index")
                    setTitle(data.name)
                    setBook(book)
                    setRecommend(data)
                    setInLib(bookIds.contains(book.id))
                    // Both indices are the book's position in this one group, and recommendIndex
                    // is always 0.
                    setSensorData(
                        ItemSensorData(
                            bookId = book.id.toString(),
                            indexInGroup = index,
                            indexInPage = index,
                            recommendIndex = 0,
                            recommendId = data.id.toString()
                        )
                    )
                    // A click on the add-to-library button sends type 12 with only the book. Any
                    // other view, such as the card root, sends type 1 with a (book, recommend)
                    // pair and the sensor data.
                    setListener { view, book, recommend, sensorData ->
                        if (view.id == R.id.btn_add_library) {
                            onItemClicked(12, book)
                        } else {
                            onItemClicked(
                                1,
                                Pair(book, recommend),
                                sensorData = sensorData
                            )
                        }
                    }
                    setVisibleChangeListener { visible, sensorData ->
                        onItemVisibleChangeListener(visible, sensorData)
                    }
                    // Only the recommend id is passed on, as the helper's first argument. The
                    // helper then adds a fixed 0 as the third value.
                    setFullVisibleChangeListener { visible, bookId, recommendId ->
                        onItemFullVisibleChangeListener(recommendId, visible)
                    }
                }
            }
        }
    }

    /**
     * Copies the contents so later edits to the caller's list do not change this controller. While
     * no group is set, no rebuild is requested, because buildModels would emit nothing.
     */
    fun setBookIds(bookIds: MutableList<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        if (data != null) {
            requestModelBuild()
        }
    }

    /**
     * Replaces any earlier group and always requests a rebuild.
     */
    fun setData(recommend: Recommend) {
        this.data = recommend
        requestModelBuild()
    }

    private fun onItemClicked(
        itemType: Int,
        data: Any? = null,
        recomIndices: String? = null,
        sensorData: ItemSensorData? = null
    ) {
        // With no listener set, the click is dropped.
        if (null != epoxyOnItemClickListener) {
            epoxyOnItemClickListener?.onClick(itemType, data, recomIndices, sensorData)
        }
    }

    private fun onItemFullVisibleChangeListener(bookId: String, visible: Boolean) {
        bookItemFullVisibleChangeListener?.invoke(bookId, visible, 0)
    }

    private fun onItemVisibleChangeListener(visible: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(visible, sensorData)
    }

    fun setOnBookItemFullVisibleChangeListener(listener: ((String, Boolean, Int) -> Unit)?) {
        this.bookItemFullVisibleChangeListener = listener
    }

    fun setOnBookItemVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
        this.bookItemVisibleChangeListener = listener
    }

    fun setOnEpoxyItemClickedListener(epoxyItemClickListener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = epoxyItemClickListener
    }

    /** The same listener given as a lambda of its four arguments (type, item, extra, sensorData). */
    fun setOnEpoxyItemClickedListener(listener: (Int, Any?, String?, ItemSensorData?) -> Unit) {
        setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
            override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) {
                listener(type, data, extra, sensorData)
            }
        })
    }

    /** Set while the dialog waits for more books; the dialog rebuilds the models after a change. */
    var isMoreLoading = false

}
