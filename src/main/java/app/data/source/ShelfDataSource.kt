package app.data.source

import app.book.model.ActOperation
import app.book.model.PopupAct
import io.reactivex.Flowable

interface ShelfDataSource {
    /**
     * getShelf returns Flowable, while the other three methods return nothing.
     */
    fun getShelf(order: Int): Flowable<List<PopupAct>>
    fun saveShelf(actOperation: ActOperation)
    fun addShelfItem(item: PopupAct)
    fun clearShelf()
}
