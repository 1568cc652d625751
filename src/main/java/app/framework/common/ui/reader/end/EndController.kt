/*
 * An Epoxy controller for the end page list. Each setter stores its data and asks for a rebuild,
 * and buildModels turns whatever is stored into rows. Nothing is shown until a Book is set. Rows
 * then follow this order: status, coupon, gift/share, a titled horizontal carousel of
 * recommendations, and one recommended book. Each row other than gift/share appears only when its
 * data is present. Clicks from every row go to one EpoxyOnItemClickListener as a type code, the
 * row's data and an optional string.
 */
package app.framework.common.ui.reader.end

import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.reader.end.epoxy_model.EndBookCouponItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendTopItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookStatusItemModel
import app.framework.common.ui.reader.end.epoxy_model.EndBookTitleItem_
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GroupModel_
import com.storyteller.app.R
import app.book.model.Book
import app.book.model.DedicatedData
import app.book.model.EndPageBook
import app.book.model.LastPageBookInfo
import app.framework.common.ui.home.ItemSensorData

class EndController : EpoxyController() {
    private var book: Book? = null
    private var endPageBook: EndPageBook? = null
    private var recommends: List<EndPageBook>? = null
    private var lastPageBookInfo: LastPageBookInfo? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var dedicatedData: DedicatedData? = null

    override fun buildModels() {
        // With no Book, no rows are built, whatever else is stored.
        val book = this.book ?: return
        lastPageBookInfo?.let {
            with(EndBookStatusItemModel()) {
                useDefaultId()
                setLastPageBookInfo(it)
                setBook(book)
                setListener {
                    // Reads the field at click time rather than the value captured at build time.
                    onItemClick(21, this@EndController.lastPageBookInfo)
                }
                add(this)
            }
        }

        dedicatedData?.let {
            EndBookCouponItem_().apply {
                withEndBookCouponId()
                setDedicatedData(it)
                setOnCouponClickListener {
                    onItemClick(22, it, "claim")
                }
                add(this)
            }
        }

        EndBookGiftShareItem_().apply {
            withEndBookGiftShareId()
            setOnShareSelectedListener {
                onItemClick(it)
            }
            add(this)
        }

        // A null list hides the title and the carousel. An empty list still shows the title above
        // an empty carousel.
        recommends?.run {
            EndBookTitleItem_().apply {
                withEndBookTitleId()
                add(this)
            }
            val recommendCroupModel = GroupModel_().apply {
                // Fixed ids are fine here because each build adds at most one such group.
                id("nestedScrollableGroup endBook")
                layout(R.layout.nested_scroll_host_group)
                carouselNoSnapBuilder {
                    id("carouselNoSnap")
                    paddingDp(0)
                    itemDecoration(ItemSpacingDecoration())
                    forEachIndexed { index, book ->
                        EndBookRecommendTopItem_().apply {
                            // Including the index keeps ids unique even if the same book appears
                            // twice in the list.
                            id("endBookRecommendTopItem ${book.bookId} $index")
                            bookInfo(book)
                            // The extra is the position as text; for example, the third item sends
                            // "2".
                            clickListener {
                                this@EndController.onItemClick(
                                    1,
                                    book,
                                    index.toString()
                                )
                            }
                            // The explicit receiver adds the item to the carousel rather than to
                            // the controller's top-level list.
                            this@carouselNoSnapBuilder.add(this)
                        }
                    }
                }
            }
            add(recommendCroupModel)
        }

        endPageBook?.let {
            EndBookRecommendItem_().apply {
                withEndBookRecommendId()
                setBook(it)
                add(this)
            }
        }
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = listener
    }

    /** The same listener given as a lambda (the end page's fragment passes one). */
    fun setOnEpoxyItemClickedListener(listener: (Int, Any?, String?, ItemSensorData?) -> Unit) {
        setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
            override fun onClick(type: Int, data: Any?, extra: String?, sensorData: ItemSensorData?) =
                listener(type, data, extra, sensorData)
        })
    }

    /**
     * Always rebuilds. The other setters skip the rebuild while book is null, and their stored
     * data appears once this is called.
     */
    fun setBook(book: Book) {
        this.book = book
        requestModelBuild()
    }

    fun setEndPageBook(book: EndPageBook) {
        endPageBook = book
        if (this.book == null) return
        requestModelBuild()
    }

    fun setRecommend(recommend: List<EndPageBook>) {
        this.recommends = recommend
        if (this.book == null) return
        requestModelBuild()
    }

    fun getRecommend(): List<EndPageBook>? = recommends

    fun setLastPageBookInfo(bookInfo: LastPageBookInfo) {
        lastPageBookInfo = bookInfo
        if (this.book == null) return
        requestModelBuild()
    }

    fun getEndPageBookId(): Int? = endPageBook?.bookId

    fun getContinueChapterId(): Int? = endPageBook?.continueChapterId

    /**
     * If no status info is stored, it stays null, but a rebuild is still requested.
     */
    fun updateFollow(status: Int) {
        lastPageBookInfo =
            lastPageBookInfo?.run { copy(followStatus = status) }
        requestModelBuild()
    }

    private fun onItemClick(
        index: Int,
        data: Any? = null,
        key: String? = null
    ) {
        epoxyOnItemClickListener?.onClick(index, data, key)
    }

    fun setDedicatedData(data: DedicatedData) {
        dedicatedData = data
        if (book == null) return
        requestModelBuild()
    }

    /**
     * Mutates the stored DedicatedData object in place, so the caller's instance changes too.
     */
    fun prizeSuccess() {
        dedicatedData?.selected = true
        requestModelBuild()
    }
}
