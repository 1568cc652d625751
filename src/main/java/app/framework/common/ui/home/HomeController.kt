/*
 * Turns a list of store recommend sections plus a flat list of extra books into Epoxy models, with
 * span sizes measured against a full width of 12. buildModels walks the sections in order and
 * picks a layout for each section type. It keeps a running item count that feeds absolute
 * positions into each book's ItemSensorData, then appends the extra books and a load-more footer.
 * The controller keeps its own copies of the sections and extra books, plus three footer flags;
 * each public mutator updates that state and calls setData so Epoxy rebuilds. Clicks and
 * visibility events from the models pass through private helpers into nullable listener fields,
 * which are read only when an event fires.
 */
package app.framework.common.ui.home

import app.book.model.Book
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookLikeItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.BookListLiteItemModel
import app.framework.common.ui.home.epoxy_models.BookListSmallItemModel
import app.framework.common.ui.home.epoxy_models.ChannelsItemModel
import app.framework.common.ui.home.epoxy_models.ChannelsWithTitleItemModel
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutTextModel
import app.framework.common.ui.home.epoxy_models.HomeSpaceItemModel
import app.framework.common.ui.home.epoxy_models.HorizontalScrollerModel
import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewWhiteItemModel
import app.framework.common.ui.home.epoxy_models.NavigatorItemModel
import app.framework.common.ui.home.epoxy_models.RankingRecommendItemModel
import app.framework.common.ui.home.epoxy_models.RankingRecommendThreePlusNItemModel
import app.framework.common.ui.home.epoxy_models.TitleItemModel
import app.framework.common.ui.home.epoxy_models.TitleLikeItem_
import app.framework.common.ui.home.epoxy_models.TopTagsItemModel
import app.framework.common.ui.home.epoxy_models.TopicStreamerItemModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.shape.DimenUtil
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed2EpoxyController

/**
 * pageName is appended to most model ids, so the same book or section stays distinct when more
 * than one page builds ids with this controller. The two typed inputs are the recommend sections
 * (nullable) and the extra books list.
 */
class HomeController(private val pageName: String)
    : Typed2EpoxyController<List<StoreRecommend>?, List<Book>>() {
    /**
     * The static helpers return fixed spans and ignore all three arguments, so a caller gets the
     * same width for every position.
     */
    companion object {
        const val TAG = "HomeController"

        /** The full-width span (12) that defaultSpanSize gives, for callers outside a controller. */
        @JvmStatic
        fun primarySpanSize(spanCount: Int, position: Int, itemCount: Int): Int = 12

        /** Half of the full width (6), two items per row, as spanSize6 gives. */
        @JvmStatic
        fun secondarySpanSize(spanCount: Int, position: Int, itemCount: Int): Int = 6
    }

    /**
     * Receives every click through onItemClicked as a numeric click type plus a payload. While it
     * is null, clicks are silently dropped.
     */
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    /**
     * Set by setOnBookItemVisibleChangeListener and invoked for each book model whose visibility
     * changes, with that model's ItemSensorData.
     */
    private var bookItemVisibleChangeListener: ((visible: Boolean, itemSensorData: ItemSensorData) -> Unit)? = null
    /**
     * Receives banner visibility from the banner and topic streamer models. Its first argument is
     * always the literal "2" in this controller, and the last receives the banner's groupId.
     */
    private var bannerItemVisibleChangeListener: ((type: String, id: String, popPosition: String, isScreenView: Boolean, eventId: String, product: String) -> Unit)? =
            null

    /**
     * Called with the sensor data's recommendId as a string and its recommendIndex, or 0 when that
     * index is null.
     */
    private var bookItemFullVisibleChangeListener: ((entityId: String, visible: Boolean, position: Int) -> Unit)? = null

    /** 加载更多的状态 */
    private var showLoadMore: Boolean = false
    /**
     * Footer flags, checked in priority order: ended wins over failed, and failed wins over
     * loading. Only resetLoadMoreState clears them.
     */
    private var showLoadMoreEnded: Boolean = false
    private var showLoadMoreFailed: Boolean = false
    /**
     * Full-width span, used for list rows, titles, spacers, carousels and footers.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 12 }

    /**
     * Half width, so two items per row (lite list items and topic streamers).
     */
    private val spanSize6 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 6 }

    /**
     * A third of the width, so three grid books per row in getModels.
     */
    private val spanSize4 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 4 }

    /**
     * A quarter of the width, so four small grid books per row.
     */
    private val spanSize3 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 3 }

    /** 记录当前 home page 的推荐位 */
    private val recommendList: MutableList<StoreRecommend> = ArrayList()
    /** 更多书籍 */
    private val moreBooks: MutableList<Book> = ArrayList()

    /**
     * Appends a page of extra books, clears any footer state so the new rows show without a
     * footer, and rebuilds with the stored sections.
     */
    fun addMoreBooks(books: List<Book>) {
        moreBooks.addAll(books)
        resetLoadMoreState()
        setData(recommendList, moreBooks)
    }

    /**
     * 首页 UI 布局，显示内容区域
     */
    override fun buildModels(recommends: List<StoreRecommend>?, books: List<Book>) {
        // Running count of entries emitted so far, used as the absolute position (size + index) in
        // sensor data. For example, a first section with 3 books leaves size at 3, so the next
        // section's first book gets absolute position 3.
        var size = 0
        // Sections are laid out in list order, and each section is followed by a spacer unless its
        // branch exits early. A null list skips straight to the extra books.
        recommends?.forEachIndexed { recommendIndex, recommend ->
            when (recommend.type) {
                // Types 103, 123, 101, 113, 114 and any unlisted type all use getModels and differ
                // only in how many leading books become full-width list rows (1, 2 or 0).
                103 -> {
                    size = getModels(recommend, 1, recommendIndex, size)
                }
                123 -> {
                    size = getModels(recommend, 2, recommendIndex, size)
                }

                101 -> {
                    size = getModels(recommend, 0, recommendIndex, size)
                }

                102 -> {
                    // An empty book list adds nothing for this section, not even a title, but the
                    // trailing spacer is still added.
                    if (recommend.books.isNotEmpty()) {
                        var index = 0
                        getTitleModel(recommend, recommendIndex)

                        for (book in recommend.books) {
                            BookListItemModel()
                                .apply {
                                    // Unlike getModels ids, this id includes the section type.
                                    withId("bookListItem ${book.id} ${recommend.posId} ${recommend.type} $pageName")
                                    this.setBook(book)
                                    this.setRecommend(recommend)
                                    // ItemSensorData takes the book id, the index within the
                                    // section, the absolute position, the section index and the
                                    // posId.
                                    setSensorData(ItemSensorData(book.id.toString(), index, size + index, recommendIndex, recommend.posId.toString()))
                                    this.setRealPos(recommendIndex)
                                    spanSizeOverride(defaultSpanSize)
                                    setListener { book, recommend, tag, sensorData ->
                                        onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData)
                                    }
                                    setVisibleChangeListener { visible, sensorData ->
                                        onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    setFullVisibleChangeListener { visible, sensorData ->
                                        onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                    }
                                    add(this)
                                }

                            index++
                        }
                        // Adds the whole section's book count at once, after the loop, so every
                        // book in the loop saw the same base size.
                        size += recommend.books.size
                    }
                }

                113, 114 -> {
                    size = getModels(recommend, 0, recommendIndex, size)
                }

                124 -> {
                    // For this type and the others that end in return@forEachIndexed, an empty
                    // section also skips the trailing spacer.
                    if (recommend.books.isNotEmpty()) {
                        var index = 0
                        getTitleModel(recommend, recommendIndex)

                        for (book in recommend.books) {
                            BookGridSmallItemModel()
                                .apply {
                                    setIdText("bookGridSmallItem ${book.id} ${recommend.posId} ${recommend.type} $pageName")
                                    this.setBook(book)
                                    this.setRecommend(recommend)
                                    setSensorData(ItemSensorData(book.id.toString(), index, size + index, recommendIndex, recommend.posId.toString()))
                                    this.setRealPos(index)
                                    // Quarter width, so four small grid books share a row.
                                    spanSizeOverride(spanSize3)
                                    setListener { book, recommend, tag, sensorData ->
                                        onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData)
                                    }
                                    setVisibleChangeListener { visible, sensorData ->
                                        onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    setFullVisibleChangeListener { visible, sensorData ->
                                        onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                    }
                                    add(this)
                                }

                            index++
                        }
                        size += recommend.books.size
                    } else return@forEachIndexed
                }

                // Lite list items sit two per row; the id carries the book, section and page.
                105, 106 -> {
                    if (recommend.books.isNotEmpty()) {
                        var index = 0
                        getTitleModel(recommend, recommendIndex)

                        for (book in recommend.books) {
                            BookListLiteItemModel()
                                .apply {
                                    withId("bookListLiteItem ${book.id} ${recommend.posId} ${recommend.type} $pageName")

                                    this.book(book)
                                    this.recommend(recommend)
                                    sensorData(ItemSensorData(book.id.toString(), index, size + index, recommendIndex, recommend.posId.toString()))
                                    this.realPos(index)
                                    withSpanSizeOverride(spanSize6)
                                    listener { book, recommend, tag, sensorData ->
                                        onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData)
                                    }
                                    visibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    fullVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                    }
                                    add(this)
                                    // The index advances inside apply, after add, which gives the
                                    // same result as advancing it after the block.
                                    index++
                                }
                        }
                        size += recommend.books.size
                    }
                }

                // A single full-width tag model shows all tags. size still grows by the tag count,
                // so later absolute positions count each tag as an entry.
                133 -> {
                    if (recommend.topTags.isNotEmpty()) {
                        getTitleModel(recommend, recommendIndex)
                        TopTagsItemModel()
                                .apply {
                                    stringId("topTagsItem ${recommend.type} ${recommend.name} ${recommend.posId} $pageName")
                                    recommend(recommend)
                                    listener { tag ->
                                        onItemClicked(9, tag)
                                    }
                                    spanSize(defaultSpanSize)
                                    add(this)
                                }
                        size += recommend.topTags.size
                    }
                }

                // There is no title model here; one navigator model holds every navigation entry,
                // and a click forwards only the tapped entry's action.
                137 -> {
                    if (recommend.navigations.isNotEmpty()) {
                        NavigatorItemModel()
                                .apply {
                                    navigationItem()
                                    storeNavigation(recommend.navigations)
                                    listener { storeNavigation -> onItemClicked(3, storeNavigation.action, null, null) }
                                    setSpanSize(defaultSpanSize)
                                    add(this)
                                }

                        size += recommend.navigations.size
                    }
                }

                // One channels model covers all channels; a click reports the id and type as a
                // Pair with click type 10.
                134 -> {
                    if (recommend.channels.isNotEmpty()) {
                        ChannelsItemModel()
                                .apply {
                                    id("channelsItem ${recommend.posId} ${recommend.type} $pageName")
                                    recommend(recommend)
                                    listener { id, type -> onItemClicked(10, Pair(id, type)) }
                                    spanSizeOverride(defaultSpanSize)
                                    add(this)
                                }

                        size += recommend.channels.size
                    }
                }

                // This branch is guarded by the banners list, and size grows by the banner count,
                // even though the model is fed the whole recommend.
                136 -> {
                    if (recommend.banners.isNotEmpty()) {
                        ChannelsWithTitleItemModel()
                                .apply {
                                    stringId("channelsWithTitleItem ${recommend.posId} ${recommend.type} $pageName")
                                    recommend(recommend)
                                    listener { id, type -> onItemClicked(10, Pair(id, type)) }
                                    spanSizeOverride(defaultSpanSize)
                                    add(this)
                                }

                        size += recommend.banners.size
                    }
                }

                // The ranking model receives the whole section, and its listener reports a book id
                // string rather than a Book.
                139 -> {
                    if (recommend.books.isNotEmpty()) {
                        getTitleModel(recommend, recommendIndex)
                        RankingRecommendThreePlusNItemModel()
                                .apply {
                                    withId("rankingRecommendThreePlusNItem ${recommend.type} ${recommend.name} ${recommend.posId} $pageName")
                                    withSpanSizeOverride(defaultSpanSize)
                                    recommend(recommend)
                                    listener { bookId, recommend ->
                                        onItemClicked(1, Pair(bookId, recommend))
                                    }
                                    add(this)
                                }
                        size += recommend.books.size
                    } else return@forEachIndexed
                }

                // One full-width horizontal scroller holds all of the section's books; the
                // per-book sensor data used elsewhere is not attached here.
                130 -> {
                    if (recommend.books.isNotEmpty()) {
                        getTitleModel(recommend, recommendIndex)
                        HorizontalScrollerModel()
                                .apply {
                                    withId("horizontalScroller ${recommend.type} ${recommend.name} ${recommend.posId} $pageName")
                                    recommend(recommend)
                                    listener { bookId, recommend ->
                                        onItemClicked(1, Pair(bookId, recommend))
                                    }
                                    withSpanSize(defaultSpanSize)
                                    add(this)
                                }
                        size += recommend.books.size
                    } else return@forEachIndexed
                }

                135 -> {
                    if (recommend.books.isNotEmpty()) {
                        getTitleModel(recommend, recommendIndex)
                        RankingRecommendItemModel()
                                .apply {
                                    withId("rankingRecommendItem ${recommend.type} ${recommend.name} ${recommend.posId} $pageName")
                                    withSpanSizeOverride(defaultSpanSize)
                                    setRecommend(recommend)
                                    setListener { bookId, recommend ->
                                        onItemClicked(1, Pair(bookId, recommend))
                                    }
                                    add(this)
                                }
                        size += recommend.books.size
                    } else return@forEachIndexed
                }

                // Banner carousel without text. When it is the very first section, an extra top
                // spacer is placed before it.
                109 -> {
                    if (recommend.banners.isNotEmpty()) {
                        if (recommendIndex == 0) {
                            HomeSpaceItemModel()
                                    .apply {
                                        withId("homeSpaceItem ${recommend.posId} ${recommend.type} $pageName")
                                        withSpanSize(defaultSpanSize)
                                        add(this)
                                    }
                        }
                        HomeBannerItemWithoutTextModel()
                                .apply {
                                    withId("homeBannerItem ${recommend.posId} ${recommend.type} $pageName")
                                    banners(recommend.banners)
                                    // The view type is ignored; only the tapped banner goes out,
                                    // with click type 7.
                                    listener { viewType, recommendBanner -> onItemClicked(7, recommendBanner) }
                                    visibleChangeListener { item, _, visible ->
                                        onBannerVisibleChangeListener("2", item.id, item.popPosition, visible, item.eventId, item.groupId)
                                    }
                                    withSpanSize(defaultSpanSize)
                                    add(this)
                                }

                        size += recommend.banners.size
                    } else return@forEachIndexed
                }

                // One topic streamer per banner, two per row, with no title. The index is part of
                // the id, so the same banner appearing twice in a section still gets distinct ids.
                128 -> {
                    if (recommend.banners.isNotEmpty()) {
                        var index = 0

                        for (banner in recommend.banners) {
                            TopicStreamerItemModel()
                                    .apply {
                                        stringId("topicStreamerItem ${recommend.type} ${recommend.name} ${recommend.posId} $index $pageName")
                                        posId(recommend.posId.toString())
                                        realPos(index)
                                        // On click, a new StoreRecommendBanner is built with the
                                        // posId given back by the model as its first argument and
                                        // the rest of the fields copied from the clicked banner.
                                        listener { posId, recommendBanner ->
                                            onItemClicked(6, StoreRecommendBanner(posId, recommendBanner.dataType, recommendBanner.title, recommendBanner.desc,
                                                    recommendBanner.appLink, recommendBanner.img, recommendBanner.popPosition, recommendBanner.eventId, recommendBanner.groupId))
                                        }
                                        recommendBanner(banner)
                                        spanSize(spanSize6)
                                        visibleChangeListener { visible, recommendBanner ->
                                            onBannerVisibleChangeListener("2", recommendBanner.id, recommendBanner.popPosition, visible, recommendBanner.eventId, recommendBanner.groupId)
                                        }
                                        add(this)
                                    }

                            index++
                        }

                        size += recommend.banners.size
                    }
                }

                // Mixed layout: the first book is a full-width small list row, and the remaining
                // books are small grid items four per row.
                116 -> {
                    if (recommend.books.isNotEmpty()) {
                        var index = 0
                        getTitleModel(recommend, recommendIndex)
                        for (book in recommend.books) {
                            if (index < 1) {
                                BookListSmallItemModel()
                                        .apply {
                                            idText("bookListSmallItem ${book.id} ${recommend.posId} ${recommend.type} $pageName")
                                            this.book(book)
                                            this.recommend(recommend)
                                            sensorData(ItemSensorData(book.id.toString(), index, size + index, recommendIndex, recommend.posId.toString()))
                                            this.realPos(index)
                                            spanSize(defaultSpanSize)
                                            listener { book, recommend, tag, sensorData ->
                                                onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData)
                                            }
                                            visibleChangeListener { visible, sensorData ->
                                                onItemVisibleChangeListener(visible, sensorData)
                                            }
                                            fullVisibleChangeListener { visible, sensorData ->
                                                onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                            }
                                            add(this)
                                        }
                            } else {
                                BookGridSmallItemModel()
                                        .apply {
                                            setIdText("bookGridSmallItem ${book.id} ${recommend.posId} ${recommend.type} $pageName")
                                            this.setBook(book)
                                            this.setRecommend(recommend)
                                            setSensorData(ItemSensorData(book.id.toString(), index, size + index, recommendIndex, recommend.posId.toString()))
                                            // Grid positions restart at 0 after the leading list
                                            // row. For example, with 5 books, indices 1 to 4 get
                                            // realPos 0 to 3, while the sensor index stays 1 to 4.
                                            this.setRealPos(index - 1)
                                            spanSizeOverride(spanSize3)
                                            setListener { book, recommend, tag, sensorData ->
                                                onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData)
                                            }
                                            setVisibleChangeListener { visible, sensorData ->
                                                onItemVisibleChangeListener(visible, sensorData)
                                            }
                                            setFullVisibleChangeListener { visible, sensorData ->
                                                onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                            }
                                            add(this)
                                        }
                            }
                            index++
                        }
                        size += recommend.books.size
                    } else return@forEachIndexed
                }

                else -> {
                    // Unknown types fall back to a plain grid with no leading list rows.
                    size = getModels(recommend, 0, recommendIndex, size)
                }
            }

            // Trailing spacer after each section. The recommendIndex in the id keeps the spacers
            // distinct between sections.
            HomeSpaceItemModel()
                    .apply {
                        withId("homeSpaceItemEnd $recommendIndex ${recommend.posId} $pageName")
                        withSpanSize(defaultSpanSize)
                        add(this)
                    }
        }

        // With no extra books, only the footer may appear, so a loading, failed or ended state
        // still shows below the sections.
        if (books.isEmpty()) {

            if (showLoadMoreEnded) {
                LoadMoreEndedItemModel()
                        .apply {
                            withLoadMoreEndedId()
                            spanSize(defaultSpanSize)

                            add(this)
                        }
            } else {
                if (showLoadMoreFailed) {
                    LoadMoreFailedItemModel()
                            .apply {
                                withLoadMoreFailedId()
                                spanSize(defaultSpanSize)

                                add(this)
                            }
                } else {
                    if (showLoadMore) {
                        LoadMoreViewWhiteItemModel()
                        .apply {
                            setIdLoadMoreViewWhiteItem()
                            spanSizeOverride(defaultSpanSize)

                            add(this)
                        }
                    }
                }
            }
        }

        // With extra books, a header row comes first, then one full-width row per book, then the
        // same footer choice as the empty case.
        if (books.isNotEmpty()) {
            TitleLikeItem_()
                    .apply {
                        withMoreBooksId()
                        spanSize(defaultSpanSize)

                        add(this)
                    }

            books.forEachIndexed { index, book ->
                BookLikeItemModel()
                        .apply {
                            setIdText("bookLikeItem ${book.id} $pageName")
                            book(book)
                            // The section-index field gets the book's own index and the posId
                            // field gets the fixed "10000", while the absolute position continues
                            // from the sections' running size.
                            sensorData(ItemSensorData(book.id.toString(), index, size + index, index, "10000"))
                            tagListener { title, key -> onItemClicked(8, Pair(title, key)) }
                            // The recommend part of the payload is the fixed "0" and the tag is
                            // "guess", unlike section books, which pass the model's own recommend
                            // and tag.
                            listener { book, sensorData ->
                                onItemClicked(1, Pair(book.id.toString(), "0"), "guess", sensorData)
                            }
                            visibleChangeListener { visible, sensorData ->
                                onItemVisibleChangeListener(visible, sensorData)
                            }
                            setSpanSize(defaultSpanSize)

                            add(this)
                        }
            }
            if (showLoadMoreEnded) {
                LoadMoreEndedItemModel()
                        .apply {
                            withLoadMoreEndedId()
                            spanSize(defaultSpanSize)

                            add(this)
                        }
            } else {
                if (showLoadMoreFailed) {
                    LoadMoreFailedItemModel()
                            .apply {
                                withLoadMoreFailedId()
                                spanSize(defaultSpanSize)

                                add(this)
                            }
                } else {
                    if (showLoadMore) {
                        LoadMoreViewWhiteItemModel()
                                .apply {
                                    setIdLoadMoreViewWhiteItem()
                                    spanSizeOverride(defaultSpanSize)

                                    add(this)
                                }
                    }
                }
            }
        }
    }

    /**
     * Builds a titled section in which the first listCount books are full-width list rows and the
     * rest are grid items three per row. It returns size plus the section's book count, or size
     * unchanged when the section has no books, in which case no title is added either.
     */
    private fun getModels(recommend: StoreRecommend, listCount: Int, recommendIndex: Int, size: Int): Int {
        var totalSize = size
        if (recommend.books.isNotEmpty()) {
            var index = 0
            getTitleModel(recommend, recommendIndex)

            for (book in recommend.books) {
                // With a listCount of 0, every book goes to the grid; with 2 and five books,
                // indices 0 and 1 are list rows and indices 2 to 4 are grid items.
                if (index < listCount) {
                    BookListItemModel()
                            .apply {
                                withId("bookListItem ${book.id} ${recommend.posId} $pageName")
                                this.setBook(book)
                                this.setRecommend(recommend)
                                setSensorData(ItemSensorData(book.id.toString(), index, totalSize + index, recommendIndex, recommend.posId.toString()))
                                this.setRealPos(index)
                                spanSizeOverride(defaultSpanSize)
                                setListener { book, recommend, tag, sensorData ->
                                    this@HomeController.onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData)
                                }
                                setVisibleChangeListener { visible, sensorData ->
                                    onItemVisibleChangeListener(visible, sensorData)
                                }
                                setFullVisibleChangeListener { visible, sensorData ->
                                    onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                }
                                add(this)
                            }
                } else {
                    BookGridItemModel()
                            .apply {
                                withStringId("bookGridItem ${book.id}  ${recommend.posId} $pageName")
                                this.book(book)
                                this.recommend(recommend)
                                sensorData(ItemSensorData(book.id.toString(), index, totalSize + index, recommendIndex, recommend.posId.toString()))
                                // The grid's own position restarts at 0 after the list rows, so in
                                // the example above the grid books get realPos 0, 1 and 2.
                                this.realPos(index - listCount)
                                this.spanSize(spanSize4)
                                listener { book, recommend, tag, sensorData -> onItemClicked(1, Pair(book.id.toString(), recommend), tag, sensorData) }
                                visibleChangeListener { visible, sensorData ->
                                    onItemVisibleChangeListener(visible, sensorData)
                                }
                                fullVisibleChangeListener { visible, sensorData ->
                                    onItemFullVisibleChangeListener(sensorData.recommendId.toString(), visible, sensorData.recommendIndex ?: 0)
                                }
                                add(this)
                            }
                }
                index++
            }
            // size + index above always used the value from before this section, so the total
            // advances only once, by the full book count.
            totalSize += recommend.books.size
        }
        return totalSize
    }

    /**
     * Adds the section title row. Only the very first section gets a 16dp margin, converted to
     * pixels by DimenUtil. The id leaves out pageName, unlike the other models.
     */
    private fun getTitleModel(recommend: StoreRecommend, recommendIndex: Int) {
        TitleItemModel()
                .apply {
                    idText("titleItem ${recommend.type} ${recommend.name} ${recommend.posId}")
                    recommend(recommend)
                    // margin is called only for index 0, so other titles keep whatever default the
                    // model has.
                    if (recommendIndex == 0) margin(DimenUtil.dp2px(16))

                    listener { tag ->
                        onItemClicked(0, tag)
                    }

                    spanSize(defaultSpanSize)
                    add(this)
                }
    }

    /**
     * All model clicks meet here. The click type is an int code chosen by each branch, and the
     * item is a Pair, tag string, action or banner depending on that code.
     */
    private fun onItemClicked(clickType: Int, item: Any? = null, tag: String? = null, sensorData: ItemSensorData? = null) {
        epoxyOnItemClickListener?.onClick(clickType, item, tag, sensorData)
    }

    /**
     * Forwards to the host's book visibility listener, if one is set.
     */
    private fun onItemVisibleChangeListener(visible: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(visible, sensorData)
    }

    /**
     * Forwards full-visibility events; this is a no-op until
     * setOnBookItemFullVisibleChangeListener is called.
     */
    private fun onItemFullVisibleChangeListener(entityId: String, visible: Boolean, position: Int) {
        bookItemFullVisibleChangeListener?.invoke(entityId, visible, position)
    }

    /**
     * Forwards banner visibility, passing the arguments through in the same order.
     */
    private fun onBannerVisibleChangeListener(type: String, id: String, popPosition: String, visible: Boolean, eventId: String, product: String) {
        bannerItemVisibleChangeListener?.invoke(type, id, popPosition, visible, eventId, product)

    }

    /**
     * 更多书籍的数量
     */
    val moreBooksSize: Int get() = moreBooks.size

    /** The recommend sections shown, under the name the channel screen reads them by. */
    val models: MutableList<StoreRecommend> get() = recommendList

    /** Shows the loading footer, the same as [showLoadMore]. */
    fun showLoading() = showLoadMore()

    /**
     * True once any extra books have been added and not cleared by refreshData.
     */
    fun hasMoreBooks(): Boolean {
        return moreBooks.isNotEmpty()
    }

    /**
     * 重置加载更多的状态，隐藏所有状态显示
     */
    fun resetLoadMoreState() {
        // Clears all three footer flags without rebuilding; callers such as addMoreBooks and
        // setHomePage call setData afterwards.
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Drops the extra books and the footer state but keeps the sections, then rebuilds.
     */
    fun refreshData() {
        this.moreBooks.clear()
        resetLoadMoreState()
        setData(recommendList, moreBooks)
    }

    /**
     * Replaces the stored sections with a copy of list and clears the footer state. The extra
     * books are kept, so they still show below the new sections.
     */
    fun setHomePage(list: List<StoreRecommend>) {
        recommendList.clear()
        recommendList.addAll(list)

        resetLoadMoreState()

        // The caller's list is passed directly here, while later rebuilds use the stored copy in
        // recommendList.
        setData(list, moreBooks)
    }

    /** 显示 LoadMore **/
    fun showLoadMore() {
        // Sets only the loading flag. If ended or failed is already set, that footer still wins
        // until the state is reset.
        this.showLoadMore = true
        setData(recommendList, moreBooks)
    }

    /** 显示 LoadMore Ended **/
    fun showLoadMoreEnded() {
        // Ended takes priority over failed and loading in buildModels, so it shows even if those
        // flags are also set.
        this.showLoadMoreEnded = true
        setData(recommendList, moreBooks)
    }

    /** 显示 LoadMore Failed **/
    fun showLoadMoreFailed() {
        // Shows the failed footer unless ended is also set.
        this.showLoadMoreFailed = true
        setData(recommendList, moreBooks)
    }

    /**
     * The listener is stored and read at event time, so it also applies to models that were
     * already built.
     */
    fun setOnBannerVisibleChangeListener(listener: ((String, String, String, Boolean, String, String) -> Unit)?) {
        this.bannerItemVisibleChangeListener = listener
    }

    /**
     * Replacing or nulling this takes effect for the next visibility event without a rebuild.
     */
    fun setOnBookItemFullVisibleChangeListener(listener: ((String, Boolean, Int) -> Unit)?) {
        this.bookItemFullVisibleChangeListener = listener
    }

    /**
     * Receives visibility for section books and extra books alike, told apart only by the sensor
     * data contents.
     */
    fun setOnBookItemVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
        this.bookItemVisibleChangeListener = listener
    }

    /**
     * Single sink for all clicks; setting null silences every model's click callback.
     */
    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = listener
    }
}
