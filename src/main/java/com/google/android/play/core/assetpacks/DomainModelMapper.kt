/*
 * Turns the server's network models into the app's domain models, and adds helpers that the
 * screens and repositories share: two analytics taps, a connectivity check and the builder of the
 * bookshelf sync list. Each mapper builds its result in one constructor call with positional
 * arguments, so their order must match the domain class's parameter order. A nullable nested model
 * goes through ?.let and becomes null when absent, and each list is mapped element by element, so
 * an empty list stays empty. The mappers call each other: K runs H, H runs N, N runs B for each
 * book, O runs N for each recommend, y runs x, F runs R, and R runs itself on the previous and
 * next chapters until one is null. The object keeps no state of its own; both tracking calls go to
 * the analytics SDK's shared instance.
 */
package com.google.android.play.core.assetpacks

import app.book.model.ActOperation
import app.book.model.BadgeItem
import app.book.model.BenefitItem
import com.elritix.data.network.model.BadgeItemModel
import com.elritix.data.network.model.BenefitsListModel
import app.book.model.ActOperationList
import app.book.model.Book
import app.book.model.BookReward
import app.book.model.Channel
import app.book.model.Chapter
import app.book.model.ChapterDetail
import app.book.model.ChapterUnlock
import app.book.model.ChapterUnlockHint
import app.book.model.ComplaintChapter
import app.book.model.ComplaintChapterData
import app.book.model.DialogEvent
import app.book.model.DialogEventList
import app.book.model.DialogRecommend
import app.book.model.DialogRecommendBanner
import app.book.model.Feed
import app.book.model.Image
import app.book.model.MotionMenu
import app.book.model.PaymentMessage
import app.book.model.PaymentResult
import app.book.model.PrizeItem
import app.book.model.Recommend
import app.book.model.StoreCategory
import app.book.model.StoreCategoryNew
import app.book.model.StoreNavigation
import app.book.model.StoreRecommend
import app.book.model.StoreRecommendBanner
import app.book.model.SubRecommend
import app.book.model.TopTag
import app.book.model.Topic
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.LastPageBookInfoModel
import app.book.model.ChapterPurchaseInfo
import app.book.model.LastPageBookInfo
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.ChannelModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterUnlockHintModel
import com.elritix.data.network.model.ComplaintChapterDataModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.DialogEventListModel
import com.elritix.data.network.model.DialogEventModel
import com.elritix.data.network.model.DialogRecommendBannerModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.PaymentMessageModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PrizeItemModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.RecommendBookModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.StoreCategoryModel
import com.elritix.data.network.model.StoreCategoryNewModel
import com.elritix.data.network.model.StoreNavigationModel
import com.elritix.data.network.model.StoreRecommendBannerModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.TopTagModel
import com.elritix.data.network.model.TopicModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.domain.model.PurchaseProduct
import com.elritix.domain.model.PurchaseProduct.ProductType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Maps the server's models to the app's domain models, field by field; nested models are mapped
 * by the helpers below them.
 */
object DomainModelMapper {

    // ImageModel -> Image
    @JvmStatic
    private fun toImage(model: ImageModel): Image = Image(
        model.vert,
    )

    // BookModel -> Book
    // not carried over: ['author']
    @JvmStatic
    fun B(model: BookModel): Book = Book(
        model.id,
        model.sectionId,
        model.userId,
        model.name,
        model.authorName,
        model.label,
        model.intro,
        model.shortIntro,
        model.tags,
        model.updateTime,
        model.chapterCount,
        model.lastChapterId,
        model.lastChapterTitle,
        model.wordCount,
        model.status,
        model.className,
        model.subclassName,
        model.wholeSubscribe,
        model.voteNumber,
        model.readNumber,
        model.badgeText,
        model.evaluation,
        model.cover?.let { toImage(it) },
        model.updateTime,
        false,
        model.score,
        model.bookTag,
        model.createTime,
        model.copyright,
        model.isOriginal,
        model.ageClass,
        model.author?.authorHomeLink.orEmpty(),
        model.totalPv,
        model.vipBookLabel,
    )

    // BookRewardModel -> BookReward
    @JvmStatic
    fun C(model: BookRewardModel): BookReward = BookReward(
        model.userId,
        model.num,
        model.costTime,
        model.avatarUrl,
        model.prizeDesc,
        model.name,
        model.ranking,
        model.userVipLevel,
        model.userVipType,
    )

    // ChapterDetailModel -> ChapterDetail
    @JvmStatic
    fun R(model: ChapterDetailModel): ChapterDetail = ChapterDetail(
        model.id,
        model.name,
        model.vip,
        model.prevChapter?.let { R(it) },
        model.nextChapter?.let { R(it) },
        model.content,
        model.hash,
        model.chapterCode,
    )

    // ChapterUnlockHintModel -> ChapterUnlockHint
    @JvmStatic
    private fun toChapterUnlockHint(model: ChapterUnlockHintModel): ChapterUnlockHint = ChapterUnlockHint(
        model.discount,
        model.discountText,
        model.readTips,
        model.isNewBook,
        model.originalPrice,
        model.vipPrice,
        model.dedicatedPremium,
        model.realPrice,
        model.buyVipTips,
        model.type,
    )

    // ComplaintChapterDataModel -> ComplaintChapterData
    // not carried over: ['isShield']
    @JvmStatic
    private fun toComplaintChapterData(model: ComplaintChapterDataModel): ComplaintChapterData = ComplaintChapterData(
        model.number,
        model.isShield,
        model.status,
    )

    // ComplaintChapterModel -> ComplaintChapter
    @JvmStatic
    fun G(model: ComplaintChapterModel): ComplaintChapter = ComplaintChapter(
        model.code,
        model.desc,
        toComplaintChapterData(model.data),
    )

    // PaymentMessageModel -> PaymentMessage
    @JvmStatic
    private fun toPaymentMessage(model: PaymentMessageModel): PaymentMessage = PaymentMessage(
        model.code,
        model.desc,
        model.message,
        model.coin,
        model.premium,
        model.orderType,
        model.orderPrice,
    )

    // DialogRecommendBannerModel -> DialogRecommendBanner
    @JvmStatic
    private fun toDialogRecommendBanner(model: DialogRecommendBannerModel): DialogRecommendBanner = DialogRecommendBanner(
        model.url,
        model.title,
        model.imageUrl,
    )

    // DialogEventModel -> DialogEvent
    @JvmStatic
    private fun toDialogEvent(model: DialogEventModel): DialogEvent = DialogEvent(
        model.prizeId,
        model.prizeName,
        model.prizeCondition,
        model.rewardValue,
        model.validDay,
        model.prizeStatus,
        model.desc,
        model.eventId,
        model.img,
    )

    // DialogEventListModel -> DialogEventList
    @JvmStatic
    private fun toDialogEventList(model: DialogEventListModel): DialogEventList = DialogEventList(
        model.name,
        model.eventList.map { toDialogEvent(it) },
    )

    // PrizeItemModel -> PrizeItem
    @JvmStatic
    private fun toPrizeItem(model: PrizeItemModel): PrizeItem = PrizeItem(
        model.icon,
        model.number,
        model.type,
        model.validDay,
    )

    // DialogRecommendModel -> DialogRecommend
    // not carried over: ['tj', 'isFirst']
    @JvmStatic
    fun H(model: DialogRecommendModel): DialogRecommend = DialogRecommend(
        model.result?.let { toPaymentMessage(it) },
        model.banner?.let { toDialogRecommendBanner(it) },
        model.tj?.let { N(it) },
        model.event?.let { toDialogEventList(it) },
        model.firstOpenTips,
        model.openTips,
        model.upgradeSuccessTips,
        model.isFirst,
        model.signTips,
        model.prizeList.map { toPrizeItem(it) },
    )

    // MotionMenuModel -> MotionMenu
    @JvmStatic
    fun J(model: MotionMenuModel): MotionMenu = MotionMenu(
        model.deepLink,
        model.icon,
        model.id,
        model.title,
        model.position,
        model.showType,
        model.showValue,
        model.showColor,
    )

    // PaymentResultModel -> PaymentResult
    @JvmStatic
    fun K(model: PaymentResultModel): PaymentResult = PaymentResult(
        model.code,
        model.message,
        H(model.data),
        model.purchaseToken,
        model.skuId,
    )

    // RecommendBookModel -> Book
    // not carried over: ['readBookText']
    @JvmStatic
    private fun toRecommendBook(model: RecommendBookModel): Book = Book(
        model.id, 0, 0, model.name, "", "", model.intro, "", "", 0L, 0, 0, "", 0, 0, "", "",
        false, 0, 0, "", "", model.cover?.let { toImage(it) }, 0L, false, 0F, "", 0L, "", 0, "",
        "", model.totalPv, 0,
    )

    // Recommend2Model -> Recommend
    // not carried over: ['postId']
    @JvmStatic
    fun L(model: Recommend2Model): Recommend = Recommend(
        model.name,
        model.data.map { toRecommendBook(it) },
        model.type,
        model.limitTime,
        model.postId,
    )

    // TopicModel -> Topic
    @JvmStatic
    private fun toTopic(model: TopicModel): Topic = Topic(
        model.id,
        model.name,
        model.desc,
        model.link,
        model.image,
        model.popPosition,
    )

    // StoreRecommendBannerModel -> StoreRecommendBanner
    @JvmStatic
    private fun toStoreRecommendBanner(model: StoreRecommendBannerModel): StoreRecommendBanner = StoreRecommendBanner(
        model.id,
        model.dataType,
        model.title,
        model.desc,
        model.appLink,
        model.img,
        model.popPosition,
        model.eventId,
        model.groupId,
    )

    // StoreCategoryModel -> StoreCategory
    @JvmStatic
    private fun toStoreCategory(model: StoreCategoryModel): StoreCategory = StoreCategory(
        model.name,
        model.id,
        model.cover,
        model.type,
    )

    // StoreCategoryNewModel -> StoreCategoryNew
    @JvmStatic
    private fun toStoreCategoryNew(model: StoreCategoryNewModel): StoreCategoryNew = StoreCategoryNew(
        model.groupId,
        model.name,
        model.cover,
        model.appLink,
    )

    // ChannelModel -> Channel
    @JvmStatic
    private fun toChannel(model: ChannelModel): Channel = Channel(
        model.appLink,
        model.channelId,
        model.channelName,
        model.img,
    )

    // TopTagModel -> TopTag
    @JvmStatic
    private fun toTopTag(model: TopTagModel): TopTag = TopTag(
        model.appLink,
        model.tagName,
    )

    // StoreNavigationModel -> StoreNavigation
    @JvmStatic
    private fun toStoreNavigation(model: StoreNavigationModel): StoreNavigation = StoreNavigation(
        model.title,
        model.url,
        model.icon,
        model.appLink,
        1,
        model.action,
    )

    // StoreRecommendModel -> StoreRecommend
    @JvmStatic
    fun N(model: StoreRecommendModel): StoreRecommend = StoreRecommend(
        model.name,
        model.subtitle,
        model.books.map { B(it) },
        model.topics.map { toTopic(it) },
        model.type,
        model.limitTime,
        model.posId,
        model.banners.map { toStoreRecommendBanner(it) },
        model.category.map { toStoreCategory(it) },
        model.categoryNew.map { toStoreCategoryNew(it) },
        model.actionName,
        model.action,
        model.discountTime,
        model.nextId,
        model.channels.map { toChannel(it) },
        model.topTags.map { toTopTag(it) },
        model.navigations.map { toStoreNavigation(it) },
    )

    // SubRecommendModel -> SubRecommend
    @JvmStatic
    fun O(model: SubRecommendModel): SubRecommend = SubRecommend(
        model.title,
        model.recommends.map { N(it) },
    )

    // UserFeedModel -> Feed
    // not carried over: ['userId', 'feedTimeSeconds', 'replyNum', 'hasNewReply']
    @JvmStatic
    fun P(model: UserFeedModel): Feed = Feed(
        model.feedId,
        model.userNick,
        model.userAvatar,
        model.feedContent,
        model.feedPubtime,
        model.feedTimeSeconds,
        model.feedType,
        model.feedTypeContent,
        model.feedImages,
        model.replyNum,
        model.hasNewReply,
    )


    // PurchaseProductModel -> PurchaseProduct
    // not carried over: ['isOpenVip', 'isActivity', 'isNewUserEvent']
    @JvmStatic
    fun w(model: PurchaseProductModel): PurchaseProduct = PurchaseProduct(
        model.id,
        model.name,
        model.premium,
        model.priceValue,
        model.first,
        model.currencyCode,
        ProductType.values().firstOrNull { it.name.equals(model.type, true) } ?: ProductType.NONE,
        model.badgeText,
        model.badgeColor,
        model.isOpenVip,
        model.vipPremium,
        model.prize,
        model.coinNum,
        model.premiumNum,
        model.isActivity,
        model.expiryTime,
        model.currentTime,
        model.isNewUserEvent,
        model.defaultSelected,
        model.prizePremium,
        model.prizePremiumNum,
    )

    // ActOperationModel -> ActOperation
    @JvmStatic
    fun x(model: ActOperationModel): ActOperation = ActOperation(
        model.id,
        model.title,
        model.desc,
        model.url,
        model.groupId,
        model.startTime,
        model.endTime,
        model.updateTime,
        model.popPosition,
        model.popType,
        model.popRelationId,
        model.image,
        model.cancelRect,
        model.confirmRect,
        model.type,
        model.eventId,
    )

    // ActOperationListModel -> ActOperationList
    @JvmStatic
    fun y(model: ActOperationListModel): ActOperationList = ActOperationList(
        model.list.map { x(it) },
        model.total,
    )

    // ChapterDetailNewModel -> ChapterUnlock: success and actual are 1 when set
    @JvmStatic
    fun F(model: ChapterDetailNewModel): ChapterUnlock = ChapterUnlock(
        model.success == 1,
        model.code,
        model.desc,
        R(model.chapter),
        model.hint?.let { toChapterUnlockHint(it) },
        model.actual == 1,
        model.realUnlockPrice,
        model.balance,
    )

    // SimpleChapterModel -> Chapter of [bookId]; the catalogue's utime is the chapter's time
    @JvmStatic
    fun E(model: SimpleChapterModel, bookId: Int): Chapter = Chapter(
        model.id,
        bookId,
        model.title,
        model.vip,
        0,
        0,
        0,
        model.hash,
        model.price,
    )

    // BookSubscriptionModel -> ChapterPurchaseInfo: the free-limit and discount times are the
    // purchase's start and end, and the whole-book flag is its auto-buy switch
    @JvmStatic
    fun D(model: BookSubscriptionModel): ChapterPurchaseInfo = ChapterPurchaseInfo(
        model.chapterIds,
        model.freeLimitTime,
        model.discountTime,
        model.discountRelief,
        model.wholeSubscrpition,
        model.discount,
        model.originalPrice,
        model.realPrice,
        model.vipPrice,
    )

    // LastPageBookInfoModel -> LastPageBookInfo
    @JvmStatic
    fun toLastPageBookInfo(model: LastPageBookInfoModel): LastPageBookInfo = LastPageBookInfo(
        model.userId,
        model.followStatus,
        model.bookId,
        model.isOriginalBook,
    )

    /** Tracks a tap on a feed section (its [name]) on [page]; called by the home and channel feeds. */
    @JvmStatic
    fun m(name: String, page: String) {
        // Sends a "module_click" event whose properties are module_name and page. JSONObject.put
        // returns the same object, so the chained calls fill one properties object. Both arguments
        // are non-null Kotlin Strings, so both keys are always present.
        SensorsDataAPI.sharedInstance().track(
            "module_click",
            JSONObject().put("module_name", name).put("page", page)
        )
    }

    /** Tracks a tap on a feed link ([url]) on [page], whether or not the link opened. */
    @JvmStatic
    fun n(url: String, page: String) {
        // Sends a "link_click" event with the url and page properties, built as one chained
        // JSONObject in the same way as m. Nothing here checks or opens the url; it is only
        // recorded.
        SensorsDataAPI.sharedInstance().track(
            "link_click",
            JSONObject().put("url", url).put("page", page)
        )
    }

    // BenefitsListModel -> BenefitItem, field by field
    @JvmStatic
    fun A(model: BenefitsListModel): BenefitItem = BenefitItem(
        model.id,
        model.unit,
        model.rewardValue,
        model.statusCode,
        model.taskName,
        model.desc,
        model.icon,
        model.max,
        model.progress,
        model.progressUnit,
        model.actionName,
        model.action,
        model.adType,
        model.adId,
        model.url,
        model.deepLink,
        model.taskType,
    )

    // BadgeItemModel -> BadgeItem, field by field
    @JvmStatic
    fun z(model: BadgeItemModel): BadgeItem = BadgeItem(
        model.show,
        model.message,
        model.multiparty,
        model.unreadNum,
    )

    /**
     * Whether the device has a connected network; false without a context. The screens check it
     * before a request and show a no-network hint otherwise.
     */
    @JvmStatic
    fun l(context: android.content.Context?): Boolean {
        // The safe call makes a null context give null here, so the Elvis operator on the next
        // line returns false before any network query is made.
        val manager = context?.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
            // A failed as? cast also yields null, so a service that is not a ConnectivityManager
            // returns false as well and never throws a ClassCastException.
            as? android.net.ConnectivityManager ?: return false
        // activeNetworkInfo is deprecated on newer Android versions, hence the suppression. It is
        // null when there is no default network, and == true turns that null into false.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A shelf as the bookshelf sync sends it: the number of books, and the sync list. [rows] are
     * the old favourites (ExtendBookEntity, in their read order: each later one sorts higher) or
     * the shelf table's rows (BookShelfEntity: a folder row has no book id and its books carry
     * its folder name; a book whose folder name no folder row has stands on the shelf). The
     * repositories send the list only while the count keeps to the shelf's limit.
     */
    @JvmStatic
    fun S(rows: List<*>): Pair<Int, List<bookshelf.BookShelfSyncItem>> {
        // Collects the sync entries in the order the rows come, so folder entries and loose book
        // entries stay interleaved as they were. Books inside a folder are nested in the folder's
        // entry and are not added here.
        val items = ArrayList<bookshelf.BookShelfSyncItem>()
        // Built once, before the main loop, so a book row that comes ahead of its folder row is
        // still known to belong to a folder. Only BookShelfEntity rows with bookId 0 count as
        // folders. Folder rows that share a name collapse into one set entry, and ExtendBookEntity
        // rows never add to the set.
        val folders = rows.filterIsInstance<app.book.entity.BookShelfEntity>().filter { it.bookId == 0 }.map { it.folderName }.toSet()
        // Counts book rows, not entries. Each ExtendBookEntity and each BookShelfEntity with a
        // non-zero bookId counts, whether it sits in a folder or not. Example: folder row "A", two
        // books in "A" and one loose book give books = 3 but only two entries (the folder and the
        // loose book).
        var books = 0
        // index runs over every row of every type, so an ExtendBookEntity's order counts the rows
        // before it, whatever their type. A row that is neither entity type matches no branch: it
        // is neither counted nor sent.
        rows.forEachIndexed { index, row ->
            when (row) {
                is app.book.entity.ExtendBookEntity -> {
                    // Every old favourite counts as one book and becomes its own entry, since
                    // these rows have no folders.
                    books++
                    val order = (index + 1).toFloat()
                    // The order is the row's 1-based position, given both as order and as
                    // orderFile (the slots BookShelfEntity fills below), with top 0. Example: the
                    // row at index 2 gets 3.0f for both, so a later row always sorts higher, as
                    // the read order requires.
                    items.add(com.elritix.data.network.request.BookShelfSyncBookModel(row.bookId, order, order, 0))
                }
                is app.book.entity.BookShelfEntity -> when {
                    // A folder row becomes an entry with its tId, order and top, holding every
                    // book row with a non-zero bookId and the same folderName. Each book keeps its
                    // own order, orderFile and top, in row order. The books are found by a fresh
                    // scan of all rows for each folder row, so a folder with no books gets an
                    // empty list, and two folder rows with the same name would both hold the same
                    // books.
                    row.bookId == 0 -> items.add(
                        com.elritix.data.network.request.BookShelfSyncFolderModel(
                            row.tId,
                            row.order,
                            row.top,
                            rows.filterIsInstance<app.book.entity.BookShelfEntity>()
                                .filter { it.bookId != 0 && it.folderName == row.folderName }
                                .map { com.elritix.data.network.request.BookShelfSyncBookModel(it.bookId, it.order, it.orderFile, it.top) }
                                .toMutableList(),
                        )
                    )
                    else -> {
                        // Counted here as well as in the folder branch's scan. The scan builds the
                        // folder's entry but does not touch books, so this line is the only count
                        // of a folder book.
                        books++
                        // A book of a folder goes inside its folder's entry.
                        if (row.folderName !in folders) {
                            // A loose book is sent with its own order, orderFile and top. A book
                            // whose folderName matches a folder row is already in that folder's
                            // entry and is not added again.
                            items.add(com.elritix.data.network.request.BookShelfSyncBookModel(row.bookId, row.order, row.orderFile, row.top))
                        }
                    }
                }
            }
        }
        // The first value is the book count from above, not items.size: with folders the two
        // differ, as in the example at the counter. Empty rows give (0, an empty list).
        return Pair(books, items)
    }
}
