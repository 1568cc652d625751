/*
 * Turns one pop-up action detail into Epoxy models, one book card per book, and forwards each card
 * tap to a single listener as a type code. setData stores the detail and requests a build.
 * setBookIds replaces the in-library ids but rebuilds only once a detail exists, because
 * buildModels draws nothing while data is null.
 */
package app.framework.common.view.actiondialog

import app.book.model.Book
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.useraction.model.UserActionPopActionDetail
import com.airbnb.epoxy.EpoxyController
import com.storyteller.app.R

/**
 * The book cards of DialogType6: one DialogSixItemModel per book of the action detail.
 */
class DialogSixController : EpoxyController() {

    /**
     * Ids of books already in the library; a card whose book id is listed here is built with inLib
     * true.
     */
    private val bookIds: MutableList<Int> = mutableListOf()
    private var data: UserActionPopActionDetail? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    override fun buildModels() {
        data?.let { detail ->
            detail.books?.forEachIndexed { index, book ->
                val model = DialogSixItemModel()
                // The index keeps ids unique even if one book repeats: book 7 at positions 0 and 2
                // gives "dialogSixItem 7 0" and "dialogSixItem 7 2".
                model.withId("dialogSixItem ${book.id} $index")
                model.title(detail.title)
                model.book(book)
                model.inLib(bookIds.contains(book.id))
                model.sensorData(
                    ItemSensorData(
                        bookId = book.id.toString(),
                        indexInGroup = index,
                        indexInPage = index
                    )
                )
                // The add-library button sends type 12, any other view type 1; both with the book.
                model.listener { view, item, sensorData ->
                    if ((view as android.view.View).id == R.id.btn_add_library) {
                        // Type 12 passes no sensor data, so the listener receives null for it.
                        onItemClicked(12, item as Book)
                    } else {
                        onItemClicked(1, item as Book, sensorData as ItemSensorData)
                    }
                }
                model.addTo(this)
            }
        }
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        if (data != null) {
            requestModelBuild()
        }
    }

    fun setData(detail: UserActionPopActionDetail) {
        this.data = detail
        requestModelBuild()
    }

    private fun onItemClicked(itemType: Int, data: Any?, sensorData: ItemSensorData? = null) {
        epoxyOnItemClickListener?.onClick(itemType, data, null, sensorData)
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }
}
