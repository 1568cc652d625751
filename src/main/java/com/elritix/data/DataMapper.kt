/*
 * Converts network and database models into app models for Rx chains, filters error pairs by their
 * code, and filters analytics events, all in one class whose kind picks the conversion. The
 * companion holds one shared instance per kind, and repositories pass these instances to map, so
 * apply must keep no state. Most branches copy fields by name into the matching app type and map
 * nested lists in order, while a few hand the work to outside converters. The Predicate and
 * SensorsData callback methods ignore kind.
 */
package com.elritix.data

import app.useraction.model.UserActionDialogData
import app.useraction.model.UserActionPop
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.BindDeviceModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.search.network.model.SearchFilterModel
import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab
import app.book.entity.ExtendBookShelfEntity as BookshelfEntity
import app.book.entity.UserEntity
import app.book.model.BindDevice
import app.book.model.ChapterDownloadItem
import app.book.model.ChapterDownloadList
import app.book.model.NewGenreGroup
import app.book.model.NewGenreItem
import app.book.model.NewGenreList
import app.book.model.PaymentChannel
import app.book.model.PaymentChannelsPayList
import app.book.model.RankingTabList
import app.book.model.ReadLog
import app.book.model.RecentCollect
import app.book.model.RewardTopThree
import app.book.model.RewardTopThreeItem
import app.book.model.ShelfRecentCollectBook as ShelfRecentCollect
import org.json.JSONObject

/**
 * Shared stateless callbacks for repository streams; [kind] selects the conversion done by [apply].
 */
class DataMapper(@JvmField val kind: Int) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Predicate<Any>, SensorsDataTrackEventCallBack {
    /**
     * Kind 7 has no branch in apply, so USER_ACTION_DIALOG_ALT converts exactly like
     * USER_ACTION_DIALOG and USER_ACTION_DIALOG_B through the else branch. MESSAGE, MESSAGE_ALT,
     * MESSAGE_B and MESSAGE_C all share one conversion.
     */
    companion object {
        @JvmField val MESSAGE: DataMapper = DataMapper(0)
        @JvmField val REWARD_TOP_THREE: DataMapper = DataMapper(1)
        @JvmField val CHAPTER_DOWNLOAD: DataMapper = DataMapper(2)
        @JvmField val CHAPTER_DETAIL: DataMapper = DataMapper(3)
        @JvmField val MESSAGE_ALT: DataMapper = DataMapper(4)
        @JvmField val READ_LOG: DataMapper = DataMapper(5)
        @JvmField val MESSAGE_B: DataMapper = DataMapper(6)
        @JvmField val USER_ACTION_DIALOG_ALT: DataMapper = DataMapper(7)
        @JvmField val BOOKSHELF: DataMapper = DataMapper(8)
        @JvmField val RECENT_COLLECT: DataMapper = DataMapper(9)
        @JvmField val MESSAGE_C: DataMapper = DataMapper(10)
        @JvmField val PAYMENT_CHANNELS: DataMapper = DataMapper(11)
        @JvmField val PURCHASE_LIST: DataMapper = DataMapper(12)
        @JvmField val RANKING_TABS: DataMapper = DataMapper(13)
        @JvmField val NEW_GENRE: DataMapper = DataMapper(14)
        @JvmField val ACT_OPERATION: DataMapper = DataMapper(15)
        @JvmField val USER_ENTITY: DataMapper = DataMapper(16)
        @JvmField val BIND_DEVICE: DataMapper = DataMapper(17)
        @JvmField val MOTION_MENU: DataMapper = DataMapper(18)
        @JvmField val SEARCH_FILTER: DataMapper = DataMapper(19)
        @JvmField val USER_ACTION_DIALOG: DataMapper = DataMapper(20)
        @JvmField val USER_ACTION_DIALOG_B: DataMapper = DataMapper(21)
    }

    /**
     * A value of the wrong type for the chosen kind fails with ClassCastException at the cast,
     * which Rx passes down the chain as an error. Every branch result is cast to Any, so callers
     * cast it back to the type they expect.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            // Kinds 0, 4, 6 and 10 give the same result for the same MessageModel.
            0 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            1 -> (t as RewardTopThreeModel).run {
                // Items keep their order and each one is rebuilt from its four fields; the totals
                // are copied unchanged.
                RewardTopThree(
                    list.map { RewardTopThreeItem(num = it.num, userId = it.userId, avatarUrl = it.avatarUrl, name = it.name) },
                    rewardNum = rewardNum,
                    fuzzyRewardNum = fuzzyRewardNum
                )
            }
            2 -> (t as ChapterDownloadListModel).run {
                // Each download item is copied field by field, prices and discount fields
                // included, with no arithmetic; wholeSubscribe and dedicatedPremium pass through
                // as they are.
                ChapterDownloadList(
                    data.map {
                        ChapterDownloadItem(
                            chapterNum = it.chapterNum,
                            chapterTitle = it.chapterTitle,
                            chapterCodeDesc = it.chapterCodeDesc,
                            count = it.count,
                            discount = it.discount,
                            discountRelief = it.discountRelief,
                            ifDiscountPrice = it.ifDiscountPrice,
                            originPrice = it.originPrice,
                            realPrice = it.realPrice,
                            discountReliefZH = it.discountReliefZH,
                            chapterId = it.chapterId
                        )
                    },
                    wholeSubscribe = wholeSubscribe,
                    dedicatedPremium = dedicatedPremium
                )
            }
            // Only the chapter field is returned; the rest of ChapterDetailNewModel is dropped.
            3 -> (t as ChapterDetailNewModel).chapter
            4 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            5 -> (t as ReadLogModel).run {
                ReadLog(bookId = bookId, chapterId = chapterId, chapterTitle = chapterTitle, position = position, readTime = readTime)
            }
            6 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            // The input must be a list of bookshelf entities; an empty list gives an empty list.
            8 -> (t as List<*>).map { kotlin.jvm.internal.q_2.H(it as BookshelfEntity) }
            9 -> (t as RecentCollectModel).run {
                // postId becomes the id of the result, and a null cover stays null instead of
                // going through the cover converter.
                RecentCollect(
                    name = name,
                    title = title,
                    data = data.map {
                        ShelfRecentCollect(
                            id = it.id,
                            sectionId = it.sectionId,
                            userId = it.userId,
                            name = it.name,
                            tags = it.tags,
                            status = it.status,
                            className = it.className,
                            subclassName = it.subclassName,
                            cover = it.cover?.let { cover -> kotlin.jvm.internal.q_2.J(cover) },
                            score = it.score,
                            bookTag = it.bookTag,
                            vipBookLabel = it.vipBookLabel,
                            totalPv = it.totalPv
                        )
                    },
                    id = postId
                )
            }
            10 -> kotlin.jvm.internal.q_2.K(t as MessageModel)
            11 -> (t as PaymentChannelsPayListModel).run {
                // Channels are copied field by field, and products go through the same
                // DomainModelMapper call as kind 12, so both kinds build products alike.
                PaymentChannelsPayList(
                    channels.map {
                        PaymentChannel(
                            badgeColor = it.badgeColor,
                            badgeText = it.badgeText,
                            channelCode = it.channelCode,
                            channelId = it.channelId,
                            channelName = it.channelName,
                            channelScale = it.channelScale,
                            currencyCode = it.currencyCode,
                            paymentType = it.paymentType,
                            paymentLogo = it.paymentLogo,
                            countryCode = it.countryCode,
                            opcId = it.opcId
                        )
                    },
                    products = products.map { com.google.android.play.core.assetpacks.DomainModelMapper.w(it) },
                    isReview = isReview
                )
            }
            // The cast to a typed list is unchecked, so a wrong element type shows up only when
            // that element is converted.
            12 -> (t as List<PurchaseProductModel>).map { com.google.android.play.core.assetpacks.DomainModelMapper.w(it) }
            13 -> (t as RankingTabListModel).run {
                // Tabs nest a second list: each tab's own list becomes rankingSelectList, with
                // order kept at both levels.
                RankingTabList(
                    list.map {
                        RankingTab(
                            iconUrl = it.iconUrl,
                            iconUrlActive = it.iconUrlActive,
                            rankingSelectList = it.list.map { item ->
                                RankingSelect(
                                    dataType = item.dataType,
                                    rankId = item.rankId,
                                    rankTitle = item.rankTitle
                                )
                            },
                            rankTypeId = it.rankTypeId,
                            rankTypeTitle = it.rankTypeTitle
                        )
                    }
                )
            }
            14 -> (t as NewGenreListModel).run {
                // Groups and their items keep their order; item fields move from camel-case names
                // to the snake-case parameters of NewGenreItem.
                NewGenreList(
                    list.map { group ->
                        NewGenreGroup(
                            item = group.item.map {
                                NewGenreItem(group_id = it.groupId, group_img = it.groupImg, group_name = it.groupName, sort = it.sort)
                            },
                            title = group.title
                        )
                    }
                )
            }
            15 -> com.google.android.play.core.assetpacks.DomainModelMapper.x(t as ActOperationModel)
            16 -> kotlin.jvm.internal.q_2.M(t as UserEntity)
            // Only isBound and token are carried over.
            17 -> (t as BindDeviceModel).run { BindDevice(isBound = isBound, token = token) }
            18 -> (t as List<MotionMenuModel>).map { com.google.android.play.core.assetpacks.DomainModelMapper.J(it) }
            19 -> kotlin.jvm.internal.q_2.D(t as SearchFilterModel)
            else -> (t as UserActionDialogDataModel).run {
                // Keys and their order are kept in pops and in each actions map. Only the values are
                // converted, and toMap copies each result into a new map.
                UserActionDialogData(
                    expireTime = expireTime,
                    pops = pops.mapValues { (_, v) ->
                        UserActionPop(
                            runtime = v.runtime,
                            actions = v.actions.mapValues { (_, d) ->
                                kotlin.jvm.internal.q_2.E(d)
                            }.toMap()
                        )
                    }.toMap()
                )
            }
        } as Any
    }

    /**
     * Accepts a Pair whose first element, read as an Int, is at most 100: (100, x) passes and
     * (101, x) does not. A non-Pair input or a non-numeric first element throws
     * ClassCastException, and a fractional first element such as 100.7 is truncated to 100 and
     * passes.
     */
    override fun test(t: Any): Boolean {
        val error = t as Pair<*, *>
        return (error.first as Number).toInt() <= 100
    }

    /**
     * Only the $AppViewScreen event is checked; every other event name returns true.
     */
    override fun onTrackEvent(eventName: String, properties: JSONObject): Boolean {
        return if (eventName == "\$AppViewScreen") {
            val url = properties.optString("\$url")
            // optString gives "" when $url is missing, so that case returns false. "HomePage"
            // returns true, and "app.ui.HomePage" returns false because of the dot.
            url.isNotEmpty() && !url.contains(".")
        } else {
            true
        }
    }
}
