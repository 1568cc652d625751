/*
 * Builds the book detail screen as an Epoxy model list from data pushed in through the setters,
 * which store their value and mostly call requestModelBuild so that buildModels redraws from the
 * current fields. buildModels emits models only inside book?.let, so nothing appears until setBook
 * has run, and several setters skip requesting a build while book is null. Taps are funnelled
 * through onItemClicked to a single EpoxyOnItemClickListener as an integer code plus code-specific
 * data, while recommend item visibility goes to two separate callbacks. The score row reads
 * bookDetailScoreInfo, which setBook, setComments and setUserScoreInfo rebuild from the user
 * score, the book score and the comment count.
 */
package app.framework.common.ui.bookdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.epoxy_models.detailBookIntroItem
import app.framework.common.ui.bookdetail.epoxy_models.detailCatalogItem
import app.framework.common.ui.bookdetail.epoxy_models.detailCopyRightItem
import app.framework.common.ui.bookdetail.epoxy_models.detailCoverHeaderItem
import app.framework.common.ui.bookdetail.epoxy_models.detailLoadingItem
import app.framework.common.ui.bookdetail.epoxy_models.detailRecommendBookItem
import app.framework.common.ui.bookdetail.epoxy_models.detailCommentAddItem
import app.framework.common.ui.bookdetail.epoxy_models.detailCommentItem
import app.framework.common.ui.bookdetail.epoxy_models.detailSpaceItem
import app.framework.common.ui.bookdetail.epoxy_models.detailTagItem
import app.framework.common.ui.bookdetail.epoxy_models.detailTagsTitleItem
import app.framework.common.ui.bookdetail.epoxy_models.detailTitleItem
import app.framework.common.ui.bookdetail.epoxy_models.detailTopFansItem
import app.framework.common.ui.bookdetail.epoxy_models.detailTopTips
import app.framework.common.ui.bookdetail.epoxy_models.detailTopViewPagerItem
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.group
import com.storyteller.app.R
import comment.Comment
import app.book.model.Book
import app.book.model.BookDetailScoreInfo
import app.book.model.BookDetailViewPagerInfo
import app.book.model.NewBook
import app.book.model.Recommend
import app.book.model.RewardTopThree
import app.book.model.SameAuthorBooks
import app.book.model.Score
import app.book.model.ScoreInfo
import app.shape.DimenUtil

/**
 * Each top-level model it emits, including the two groups, gets defaultSpanSize; models nested
 * inside a group or carousel get no span override of their own.
 */
class DetailController : EpoxyController() {
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    /**
     * Called from onItemFullVisibleChangeListener with a recommend item's recommendIndex as a
     * string, its full-visibility flag, and a constant 0.
     */
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? =
        null
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    private var book: Book? = null
    private var recommend: Recommend? = null
    private var sameAuthorBooks: SameAuthorBooks? = null
    /**
     * Mutable so that removeCommentAt can drop an entry in place; while null, no comment models
     * are built.
     */
    private var curComments: MutableList<Comment>? = null
    /**
     * The count given to setComments, fed into bookDetailScoreInfo; it is kept apart from
     * curComments, so it need not match that list's size.
     */
    private var commentNum: Int = 0
    private var rewardTopThree: RewardTopThree? = null
    /**
     * Starts as a zeroed score and is replaced only by setUserScoreInfo after a book is set.
     */
    private var userScoreInfo: Score =
        Score(false, 0, 0, ScoreInfo(0, 0, 0))
    /**
     * Initially combines the zeroed user score with a book score of 0 and 0 comments, until one of
     * the setters rebuilds it.
     */
    private var bookDetailScoreInfo: BookDetailScoreInfo =
        BookDetailScoreInfo(userScoreInfo, 0F, 0)
    private var bookExtension: NewBook =
        NewBook(false, 0, 0, "0", 0, "0", "0")
    /**
     * When true, buildModels emits one loading model in place of every book section, leaving only
     * the top pager above it.
     */
    private var showLoading: Boolean = false
    private var mTopBooksInfo: BookDetailViewPagerInfo? = null
    private var showMoreCopyRight = false

    /**
     * These callbacks ignore their arguments, so the span returned stays the same whatever the
     * grid's span count or the item's position.
     */
    private val defaultSpanSize = SpanSizeOverrideCallback { _, _, _ -> 4 }
    private val spanSize2 = SpanSizeOverrideCallback { _, _, _ -> 1 }
    private val spanSize3 = SpanSizeOverrideCallback { _, _, _ -> 3 }

    /**
     * Receives taps on any comment view other than the like count, with the clicked view, the
     * comment and its position.
     */
    var bookCommentMoreClick: ((View, Comment, Int) -> Unit)? = null

    override fun buildModels() {
        book?.let { currentBook ->
            mTopBooksInfo?.let {
                // Built before the showLoading check, so the pager stays visible while loading; a
                // page selection is sent as code 28 with Pair(pos, page).
                detailTopViewPagerItem {
                    id("detailTopViewPagerItemId")
                    bookDetailViewPagerInfo(it)
                    selectListener { pos, page ->
                        onItemClicked(
                            28,
                            Pair(pos, page),
                            null
                        )
                    }
                    spanSizeOverride(defaultSpanSize)
                }
            }

            if (showLoading) {
                detailLoadingItem {
                    id("loadingId")
                    spanSizeOverride(defaultSpanSize)
                }
            } else {
                // A tap on the cover header is sent as code 11 with no data.
                detailCoverHeaderItem {
                    id("bookCoverHeaderId")
                    book(currentBook)
                    listener { onItemClicked(11, null, null) }
                    spanSizeOverride(defaultSpanSize)
                }

                // The flag passed is true only when isOriginal is 1, userId is above 0 and
                // authorName is non-empty; for example, isOriginal 1 with userId 0 gives false.
                detailTopTips(currentBook.isOriginal == 1 && currentBook.userId > 0 && currentBook.authorName.isNotEmpty()) {
                    id("detailTopTipsId")
                    tipsListener {
                        onItemClicked(6, null, null)
                    }
                    spanSizeOverride(defaultSpanSize)
                }

                detailSpaceItem {
                    id("detailBookHeaderId")
                    spanSizeOverride(defaultSpanSize)
                }

                detailBookIntroItem {
                    id("detailBookIntroItemId")
                    book(currentBook)
                    listener { }
                    spanSizeOverride(defaultSpanSize)
                }

                //章节目录
                detailCatalogItem {
                    id("detailCatalogItemId")
                    book(currentBook)
                    // A tap on the catalog row is sent as code 10.
                    listener { onItemClicked(10, null, null) }
                    spanSizeOverride(defaultSpanSize)
                }

                // tags
                if (currentBook.tags.isNotEmpty()) {
                    // Tags are comma-separated; a string with no comma is split on semicolons, so
                    // "a,b" and "a;b" both yield ["a", "b"].
                    var totalTags = currentBook.tags.split(",")
                    if (totalTags.size == 1) {
                        totalTags = currentBook.tags.split(";")
                    }
                    if (totalTags.isNotEmpty()) {
                        // The tag title and the tag carousel share one group, so together they
                        // fill a single full-span row.
                        group {
                            id("bookDetailTags")
                            layout(R.layout.horizontal_linear_group)
                            detailTagsTitleItem {
                                id("detailTagsTitleId")
                            }
                            carouselNoSnapBuilder {
                                id("detailTagsCarousel")
                                paddingDp(0)

                                totalTags.forEachIndexed { index, s ->
                                    detailTagItem {
                                        // The index is part of the id, so a tag listed twice, as
                                        // in "x,x", still yields two distinct model ids.
                                        id("detailTagItem $s $index")
                                        tag(s)
                                        listener { tag ->
                                            this@DetailController.onItemClicked(9, tag, null)
                                        }
                                    }
                                }
                            }
                            // The qualifier is needed here because inside the group builder the
                            // receiver is the group, not the controller.
                            spanSizeOverride(this@DetailController.defaultSpanSize)
                        }
                    }
                }

                // top fans
                rewardTopThree?.let {
                    // Appears only after setTopFans has supplied data; a tap is sent as code 8.
                    detailTopFansItem {
                        id("detailTopFansItemId")
                        rewardTopThree(it)
                        listener { onItemClicked(8, null, null) }
                        spanSizeOverride(defaultSpanSize)
                    }
                }

                // comments: the score and count (a tap opens all comments, code 5), then the first
                // page's comments (a like is code 2 with the comment's position)
                detailCommentAddItem {
                    id("detailCommentAddItemId")
                    // The qualifier matters here: the builder has a property of the same name, and
                    // without it the builder's property would be assigned to itself.
                    bookDetailScoreInfo = this@DetailController.bookDetailScoreInfo
                    listener = { onItemClicked(5, null, null) }
                    spanSizeOverride(defaultSpanSize)
                }
                curComments?.forEachIndexed { index, comment ->
                    detailCommentItem {
                        // The id comes from commentId, not the position, so surviving comments
                        // keep their identity when removeCommentAt shifts the list.
                        id("detailCommentItem ${comment.commentId}")
                        this.comment = comment
                        // The position at build time; after a removal and rebuild, the later
                        // comments get indices one lower.
                        this.index = index
                        listener = { view, clicked, position ->
                            if (view.id == R.id.comment_item_like_num) onItemClicked(2, Pair(position, clicked), null)
                            else bookCommentMoreClick?.invoke(view, clicked, position)
                        }
                        spanSizeOverride(defaultSpanSize)
                    }
                }

                //猜你喜欢
                recommend?.let { iRecommend ->
                    // debug text, built and not used further
                    "buildModels: recommend" + iRecommend.data.size
                    if (iRecommend.data.isNotEmpty()) {
                        detailTitleItem {
                            id("detailTitleItemId")
                            title(iRecommend.name)
                            spanSizeOverride(defaultSpanSize)
                        }

                        group {
                            id("recommendList")
                            layout(R.layout.nested_scroll_host_group)

                            carouselNoSnapBuilder {
                                id("recommendCarouselNoSnap")
                                paddingDp(0)
                                // The offsets are computed per child: with three books, positions
                                // 0, 1 and 2 get left insets of 24dp, 14dp and 14dp, and position
                                // 2 also gets a 20dp right inset. A single book gets both 24dp
                                // left and 20dp right.
                                itemDecoration(object :
                                    RecyclerView.ItemDecoration() {
                                    override fun getItemOffsets(
                                        outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State
                                    ) {
                                        super.getItemOffsets(outRect, view, parent, state)
                                        // A view without an adapter position yields
                                        // RecyclerView.NO_POSITION (-1), which falls into the 14dp
                                        // branch and matches no last index.
                                        val index = parent.getChildAdapterPosition(view)
                                        if (index == 0) {
                                            outRect.left = DimenUtil.dp(24)
                                        } else {
                                            outRect.left = DimenUtil.dp(14)
                                        }
                                        // Compares against the list size captured when the models
                                        // were built.
                                        if (index == iRecommend.data.size - 1) {
                                            outRect.right = DimenUtil.dp(20)
                                        }
                                    }
                                })
                                iRecommend.data.forEachIndexed { index, data ->
                                    detailRecommendBookItem {
                                        id("detailRecommendBookItem ${data.id} $index")
                                        book(data)
                                        recommend(iRecommend)
                                        realPos(index)
                                        // Passes the book id, the position twice, 0, and the
                                        // recommend list's id.
                                        sensorData(
                                            ItemSensorData(
                                                data.id.toString(),
                                                index,
                                                index,
                                                0,
                                                iRecommend.id.toString()
                                            )
                                        )
                                        // Sent as code 1 with Pair(book id, recommend id) as
                                        // strings, plus the item's sensor data.
                                        listener { clickedBook, clickedRecommend, sensor ->
                                            this@DetailController.onItemClicked(
                                                1,
                                                Pair(
                                                    clickedBook.id.toString(),
                                                    clickedRecommend.id.toString()
                                                ),
                                                null,
                                                sensor
                                            )
                                        }
                                        visibleChangeListener { visible, sensorData ->
                                            this@DetailController.onItemVisibleChangeListener(visible, sensorData)
                                        }
                                        // Only sensorData.recommendIndex and the flag are passed
                                        // on; the clicked book itself is not reported.
                                        fullVisibleChangeListener { visible, sensorData ->
                                            this@DetailController.onItemFullVisibleChangeListener(
                                                sensorData.recommendIndex.toString(),
                                                visible
                                            )
                                        }
                                    }
                                }
                            }
                            spanSizeOverride(this@DetailController.defaultSpanSize)
                        }
                    }
                }

                detailCopyRightItem {
                    id("copyRightId")
                    book(currentBook)
                    showMore(showMoreCopyRight)
                    // Stores the new expanded flag and rebuilds, so that showMore reflects it on
                    // the next build.
                    listener {
                        showMoreCopyRight = it
                        requestModelBuild()
                    }
                    listenerReport {
                        // The report tap reuses code 6, the same code the top tips item sends.
                        onItemClicked(6, null, null)
                    }
                    spanSizeOverride(defaultSpanSize)
                }
            }
        }
    }

    private fun onItemFullVisibleChangeListener(id: String, isFullVisible: Boolean) {
        // The third argument is a constant 0, whatever the item.
        bookItemFullVisibleChangeListener?.invoke(id, isFullVisible, 0)
    }

    private fun onItemVisibleChangeListener(
        isVisible: Boolean,
        sensorData: ItemSensorData
    ) {
        bookItemVisibleChangeListener?.invoke(isVisible, sensorData)
    }

    /**
     * The type is the integer code the listener dispatches on. The data shape depends on the code:
     * a Pair for 1, 2 and 28, a tag string for 9, and null for the rest.
     */
    private fun onItemClicked(
        type: Int,
        data: Any? = null,
        extra: String? = null,
        sensorData: ItemSensorData? = null
    ) {
        // With no listener registered, the tap is dropped silently.
        epoxyOnItemClickListener?.onClick(type, data, extra, sensorData)
    }

    fun hasBookData(): Boolean {
        return book != null
    }

    /**
     * setBook recomputes the score info from the stored user score and comment count, so values
     * set earlier are picked up. For example, after setComments(list, 12), a book with score 4.5
     * produces a count of 12 and a score of 4.5.
     */
    fun setBook(book: Book) {
        this.book = book
        bookDetailScoreInfo =
            BookDetailScoreInfo(userScoreInfo, book.score, commentNum)
        requestModelBuild()
    }

    fun setBookExtension(newBook: NewBook) {
        this.bookExtension = newBook
        requestModelBuild()
    }

    fun setComments(commentList: MutableList<Comment>?, commentNum: Int) {
        // The list and the count are stored even without a book, so a later setBook can use them.
        this.curComments = commentList
        this.commentNum = commentNum

        if (book == null) {
            return
        }

        // book is known to be non-null at this point, so the 0F fallback cannot be reached here.
        val score = book?.score ?: 0F
        bookDetailScoreInfo = BookDetailScoreInfo(userScoreInfo, score, commentNum)

        requestModelBuild()
    }

    fun removeCommentAt(position: Int) {
        // The position must lie within curComments, or removeAt throws IndexOutOfBoundsException;
        // when the list is null or empty, or no book is set, the call does nothing.
        if (curComments?.isNotEmpty() == true && book != null) {
            curComments?.removeAt(position)
            requestModelBuild()
        }
    }

    fun setOnBookItemFullVisibleChangeListener(action: ((String, Boolean, Int) -> Unit)?) {
        bookItemFullVisibleChangeListener = action
    }

    fun setOnBookItemVisibleChangeListener(action: ((Boolean, ItemSensorData) -> Unit)?) {
        bookItemVisibleChangeListener = action
    }

    /*
       猜你喜欢
    */
    fun setRecommend(recommend: Recommend) {
        // Stored even before a book exists; the recommend section is then drawn by the build that
        // setBook requests.
        this.recommend = recommend
        if (book == null) {
            return
        }
        requestModelBuild()
    }

    /*
      更多作品
    */
    fun setSameAuthorBooks(sameAuthorBooks: SameAuthorBooks) {
        this.sameAuthorBooks = sameAuthorBooks
        if (book == null) {
            return
        }
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    fun setTopFans(rewardTopThree: RewardTopThree) {
        this.rewardTopThree = rewardTopThree
        if (book == null) {
            return
        }
        requestModelBuild()
    }

    /**
     * Unlike the other setters, a score passed before setBook is discarded rather than stored.
     */
    fun setUserScoreInfo(scoreInfo: Score) {
        if (book == null) {
            return
        }
        userScoreInfo = scoreInfo
        bookDetailScoreInfo =
            BookDetailScoreInfo(userScoreInfo, book?.score ?: 0F, commentNum)
        requestModelBuild()
    }

    fun showLoading(show: Boolean) {
        // Toggling this swaps the loading model in or out on the next build.
        showLoading = show
        requestModelBuild()
    }

    fun setTopBooks(bookDetailViewPagerInfo: BookDetailViewPagerInfo) {
        // No build is requested here, so the pager shows up on the next build that another setter
        // or a rebuild triggers.
        mTopBooksInfo = bookDetailViewPagerInfo
    }

    fun updateExtension(ticketNum: String) {
        // Rebuilds the extension with every field copied from the current one except the last
        // constructor argument, which becomes ticketNum.
        bookExtension =
            NewBook(
                bookExtension.isNewBook,
                bookExtension.newBookLimitTime,
                bookExtension.voteNumber,
                bookExtension.fuzzyVoteNumber,
                bookExtension.rewardNum,
                bookExtension.fuzzyRewardNum,
                ticketNum
            )

        requestModelBuild()
    }

    companion object {
        const val TAG = "DetailController"

        /** The span every detail model takes (4), as defaultSpanSize gives. */
        @JvmStatic
        fun primarySpanSize(spanCount: Int, position: Int, itemCount: Int): Int = 4

        /** The one-unit span that spanSize2 gives. */
        @JvmStatic
        fun secondarySpanSize(spanCount: Int, position: Int, itemCount: Int): Int = 1
    }
}
