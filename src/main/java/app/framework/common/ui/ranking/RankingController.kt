package app.framework.common.ui.ranking

import android.view.View
import app.book.model.RankBook
import app.book.model.RankingTitle
import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewItemModel
import app.framework.common.ui.ranking.epoxy_models.BookRankingNewItemModel
import app.framework.common.ui.ranking.epoxy_models.BookRankingTitleItemModel
import app.framework.common.ui.ranking.epoxy_models.RankingEmptyItemModel
import com.airbnb.epoxy.EpoxyController
import com.elritix.domain.model.RankingSelect

/**
 * The ranking list: a title row naming the chosen sub-ranking, the books in rank order, and a
 * loading footer while the next page loads (an empty row when there are no books).
 *
 * Clicks reach the listener as (type, model, extra, position): 1 a book (model RankBook, position
 * its rank index), 26 a tag (model the tag text), 29 the title's selector (model the view the
 * selector opens under).
 */
class RankingController : EpoxyController() {

    private var epoxyOnItemClickListener: ((type: Int, model: Any?, extra: String?, position: Int?) -> Unit)? = null

    private var bookItemVisibleChangeListener: ((bookId: String, isVisible: Boolean, position: Int) -> Unit)? = null

    private var books: List<RankBook> = emptyList()

    private var rankingTitle = RankingTitle()

    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    private var showEmpty = false

    fun setEpoxyOnItemClickListener(listener: ((type: Int, model: Any?, extra: String?, position: Int?) -> Unit)?) {
        epoxyOnItemClickListener = listener
    }

    fun setBookItemVisibleChangeListener(listener: ((bookId: String, isVisible: Boolean, position: Int) -> Unit)?) {
        bookItemVisibleChangeListener = listener
    }

    /** Shows [books] as the whole list; the loading or failed footer goes away. */
    fun setRankingBooks(books: List<RankBook>) {
        this.books = books
        showLoadMore = false
        showLoadMoreFailed = false
        requestModelBuild()
    }

    fun showLoadMore() {
        showLoadMore = true
        showLoadMoreFailed = false
        requestModelBuild()
    }

    /**
     * The title row names the selection at [position]. With a single selection there is nothing
     * to choose, so the selector stays hidden.
     */
    fun setRankingBooksSelect(selects: List<RankingSelect>, position: Int) {
        rankingTitle = RankingTitle(
            rightTitle = if (selects.size > 1) selects[position].rankTitle else ""
        )
        requestModelBuild()
    }

    /** Shows [books] of the sub-ranking [rankId]; the rows are the same for every rank id. */
    fun setData(rankId: Int, books: List<RankBook>) = setRankingBooks(books)

    fun setRightTitleView(title: RankingTitle) {
        rankingTitle = title
        requestModelBuild()
    }

    fun setShowEmpty(show: Boolean) {
        showEmpty = show
    }

    /** Clears every footer; the next rebuild shows none. */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        requestModelBuild()
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        requestModelBuild()
    }

    /** The selector has closed: the title row shows it unselected again. */
    fun setRightSelect() {
        rankingTitle = rankingTitle.copy(selectMenu = false)
        requestModelBuild()
    }

    override fun buildModels() {
        BookRankingTitleItemModel()
            .apply {
                setDefaultId()
                rankingTitle(this@RankingController.rankingTitle)
                listener { view: View -> epoxyOnItemClickListener?.invoke(29, view, null, null) }
            }
            .addTo(this)
        if (books.isEmpty() && (showEmpty || !showLoadMore)) {
            RankingEmptyItemModel().apply { setDefaultId() }.addTo(this)
        }
        books.forEachIndexed { index, book ->
            BookRankingNewItemModel()
                .apply {
                    withId("bookRankingNewItem ${book.bookId}")
                    book(book)
                    realPos(index)
                    listener { rankBook, position -> epoxyOnItemClickListener?.invoke(1, rankBook, null, position) }
                    itemClickListener { tag -> epoxyOnItemClickListener?.invoke(26, tag, null, null) }
                    visibleChangeListener { bookId, isVisible, position ->
                        bookItemVisibleChangeListener?.invoke(bookId, isVisible, position)
                    }
                }
                .addTo(this)
        }
        when {
            showLoadMoreEnded -> LoadMoreEndedItemModel().apply { withLoadMoreEndedId() }.addTo(this)
            showLoadMoreFailed -> LoadMoreFailedItemModel().apply { withLoadMoreFailedId() }.addTo(this)
            showLoadMore -> LoadMoreViewItemModel().apply { setIdLoadMoreViewItem() }.addTo(this)
        }
    }
}
