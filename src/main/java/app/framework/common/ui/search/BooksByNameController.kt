/*
 * Builds the search-by-name result list from the data passed to setData, together with the query
 * text kept in bookName. Each book becomes one item, and a spacer follows any non-empty list.
 * clearData and the setters set the flag and query first and call setData last, because setData is
 * what starts the rebuild. Book clicks go out through the listener as action 1 with the book's
 * name.
 */
package app.framework.common.ui.search

import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.TypedEpoxyController
import app.search.model.SearchBook

class BooksByNameController : TypedEpoxyController<List<SearchBook>?>() {

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private var bookName = ""

    private var clearData = true  // 是否清除数据，为 true 时不构建任何模型

    /**
     * The flag is set before setData so that the rebuild it starts finds clearData true and adds
     * nothing.
     */
    fun clearData() {
        this@BooksByNameController.clearData = true
        this@BooksByNameController.setData(listOf())
    }

    /**
     * The flag and the query are stored before setData so that the rebuild reads the new values,
     * and each item gets bookName.
     */
    fun setCurData(bookName: String, data: List<SearchBook>) {
        this@BooksByNameController.clearData = false
        this@BooksByNameController.bookName = bookName
        this@BooksByNameController.setData(data)
    }

    /** 1 when the results shown came from a picked history keyword, else 2. */
    var source = 2
        private set

    /**
     * source is stored first, so it already holds the new value by the time setCurData starts the
     * rebuild.
     */
    fun setData(bookName: String, source: Int, data: List<SearchBook>) {
        this.source = source
        setCurData(bookName, data)
    }

    override fun buildModels(data: List<SearchBook>?) {
        if (clearData) {
            return
        }

        // Each model ID comes from the book ID, so book 42 becomes "searchBookByNameItem 42"; a
        // null list adds no items.
        data?.forEachIndexed { index, searchBook ->
            add(SearchBookByNameItem_().also { item ->
                item.idFromText("searchBookByNameItem ${searchBook.id}")
                item.setBook(searchBook)
                item.setBookName(bookName)
                item.setOnBookClickListener {
                    // Forwards action 1 with the clicked book's name as the object and no extra
                    // info.
                    onItemClicked(1, it.name)
                }
            })
        }

        if (!data.isNullOrEmpty()) {
            // 在非空结果之后追加一项
            add(SearchBookSpaceItem_().also { item ->
                item.useSpaceId()
            })
        }
    }

    /**
     * Silently does nothing while no listener is set.
     */
    private fun onItemClicked(action: Int, `object`: Any? = null, extraInfo: String? = null) {
        epoxyOnItemClickListener?.onClick(action, `object`, extraInfo)
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }
}
