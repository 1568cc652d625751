package app.data.source

import app.book.model.ActOperation
import app.book.model.PopupAct
import xb.e_2

interface ShelfDataSource {
    /**
     * getShelf returns e_2, while the other three methods return nothing.
     */
    fun getShelf(order: Int): e_2<List<PopupAct>>
    fun saveShelf(actOperation: ActOperation)
    fun addShelfItem(item: PopupAct)
    fun clearShelf()
}
