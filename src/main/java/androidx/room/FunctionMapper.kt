/*
 * Gathers many small conversion steps in one class, and the integer kind picks the branch that
 * apply(data) and getSpanSize take. apply(data) turns SQLite handles, throwables, Pagination
 * pages, lists and network models into Resource wrappers, id lists or domain objects. The
 * two-argument apply joins a WelfareSign and Benefits into a MissionPage, and parse hands JSON to
 * ReportParsers. The only state is the immutable kind, so the companion shares one instance per
 * kind. Each caller must pass the input type that its kind's branch casts to.
 */
package androidx.room

import android.util.JsonReader

import app.framework.common.ui.bookdetail.DetailController
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.rewards.MissionPage

import com.airbnb.epoxy.EpoxyModel
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import com.google.android.play.core.assetpacks.DomainModelMapper
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.PremiumModel

import app.book.entity.BookEntity
import app.book.entity.DownloadEntity

import app.book.model.ActAll
import app.book.model.ActAllList
import app.book.model.Benefits
import app.book.model.ComplaintChapter
import app.book.model.ExtendBookShelf
import app.book.model.FanRanksList
import app.book.model.Pagination
import app.book.model.PremiumDetail
import app.book.model.WelfareSign

import mapper.LockManager

import resource.Resource
import resource.ResourceState as Status

import serialization.ReportParsers

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

/**
 * apply(t1, t2) and parse ignore kind, so they behave the same on every instance.
 */
class FunctionMapper(
    @JvmField val kind: Int
) :
    Function<Any, Any>,
    EpoxyModel.SpanSizeOverrideCallback,
    LockManager.CursorFunction<Any, Any>,
    BiFunction<Any, Any, Any>,
    ReportParsers.Parser {
    /**
     * Each branch casts data to the type it expects without checking, so input of another type
     * throws ClassCastException. Kinds with no branch here (2, 5, 15, 20) take the else branch, so
     * their input must be a BookEntity.
     */
    override fun apply(data: Any): Any {
        // Kind 29 also has no branch and falls into else, like the kinds listed above.
        return when (kind) {
            // SQLiteDatabase.beginTransaction and SQLiteStatement.execute return nothing, so kinds
            // 0 and 1 yield Unit. What counts is the call's effect on the database.
            0 -> (data as SQLiteDatabase).beginTransaction()
            1 -> (data as SQLiteStatement).execute()
            // Kinds 3, 4, 6, 10, 14, 16, 18 and 19 share this body. i_2.b and h_2.g turn the
            // throwable into a code and a description, and these go into a Status.Error inside a
            // Resource, so the error leaves apply as a returned value rather than being rethrown.
            3 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            4 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            6 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            // A null code counts as 1, and code 0 also passes. Example: code -3 gives
            // Resource(Status.Empty), while code null or 2 gives Resource(it).
            7 -> (data as Pagination<*>).let {
                if ((it.code ?: 1) >= 0) Resource(it) else Resource<Any>(Status.Empty)
            }
            // Order and duplicates are kept, and an empty list gives an empty list. An element
            // that is not an ExtendBookShelf throws ClassCastException.
            8 -> (data as List<*>).map { book -> (book as ExtendBookShelf).bookShelf.bookId }
            9 -> Resource(Pair(data as Boolean, "line"))
            10 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            11 -> Resource(data as List<*>)
            12 -> Resource(data as ComplaintChapter)
            // The cast only checks that data is a List. The contents are ignored, and the result
            // is true even for an empty list.
            13 -> {
                data as List<*>
                true
            }
            14 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            16 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            // The throwable is dropped and an empty list is returned, so the caller gets no
            // elements instead of an error value. errorToResultG holds this kind.
            17 -> {
                data as Throwable
                emptyList<Any>()
            }
            18 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            19 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            // resolveError converts the throwable first, and CompletableError passes the result to
            // subscribers as an error signal instead of throwing it here.
            21 -> io.reactivex.internal.operators.completable.CompletableError(ExceptionTransform.resolveError(data as Throwable))
            // Each PremiumModel is copied field by field in constructor order, so the list keeps
            // its order and size.
            22 -> (data as List<*>).map {
                val model = it as PremiumModel
                PremiumDetail(
                    model.id,
                    model.premiumCoin,
                    model.premiumRemain,
                    model.createTime,
                    model.endTime,
                    model.type,
                    model.status,
                    model.desc,
                    model.buttonText,
                    model.action,
                    model.bookName
                )
            }
            23 -> kotlin.jvm.internal.q_2.K(data as MessageModel)
            // Events are converted in list order, and nextId is passed through unchanged beside
            // them.
            24 -> (data as ActAllListModel).let { model ->
                ActAllList(
                    model.list.map {
                        // isNeedLogin maps to true only when it equals 1. Any other value, 0 or 2
                        // for example, gives false.
                        ActAll(
                            it.eventId,
                            it.eventName,
                            it.eventDesc,
                            it.activeTime,
                            it.expiryTime,
                            it.eventStatus,
                            it.fireStatus,
                            it.url,
                            it.isNeedLogin == 1,
                            it.image
                        )
                    },
                    model.nextId
                )
            }
            // Unlike kind 8, the items are BookModel and the id is read straight off each model.
            // Duplicates stay.
            25 -> (data as List<*>).map { b -> (b as BookModel).id }
            26 -> DomainModelMapper.D(data as BookSubscriptionModel)
            // Each rank is converted in order. rewardNum and fuzzyRewardNum are copied unchanged.
            27 -> (data as FanRanksListModel).let { model ->
                FanRanksList(model.list.map { DomainModelMapper.C(it) }, model.rewardNum, model.fuzzyRewardNum)
            }
            28 -> kotlin.jvm.internal.q_2.B(data as DownloadEntity)
            else -> kotlin.jvm.internal.q_2.H(data as BookEntity)
        }
    }

    /**
     * The argument order is fixed: the first must be a WelfareSign and the second Benefits, or the
     * cast throws ClassCastException.
     */
    override fun apply(t1: Any, t2: Any): Any =
        MissionPage(t1 as WelfareSign, t2 as Benefits)

    /**
     * The whole parse is delegated to ReportParsers.parseEntry.
     */
    override fun parse(reader: JsonReader): Any? = ReportParsers.parseEntry(reader)

    override fun getSpanSize(
        spanCount: Int,
        position: Int,
        itemCount: Int
    ): Int =
        when (kind) {
            // Only kind 2, held by detailCodeA, takes the detail-screen rule. Every other kind
            // uses HomeController's.
            2 -> DetailController.primarySpanSize(spanCount, position, itemCount)
            else -> HomeController.primarySpanSize(spanCount, position, itemCount)
        }

    /**
     * There is one shared instance for each kind from 0 to 29, and behavior follows the kind, not
     * the field name. bookIdList (5), emptyErrorList (15), actListConvert (20) and bookFeedConvert
     * (29) all reach apply's else branch and expect a BookEntity.
     */
    companion object {
        @JvmField
        val mapBookP = FunctionMapper(0)

        @JvmField
        val mapBookU = FunctionMapper(1)

        @JvmField
        val detailCodeA = FunctionMapper(2)

        @JvmField
        val errorToResult = FunctionMapper(3)

        @JvmField
        val errorToResultB = FunctionMapper(4)

        @JvmField
        val bookIdList = FunctionMapper(5)

        @JvmField
        val errorToResultC = FunctionMapper(6)

        @JvmField
        val nonNegativeCode = FunctionMapper(7)

        @JvmField
        val intListIds = FunctionMapper(8)

        @JvmField
        val pairWithLine = FunctionMapper(9)

        @JvmField
        val errorToResultD = FunctionMapper(10)

        @JvmField
        val wrapList = FunctionMapper(11)

        @JvmField
        val wrapChapter = FunctionMapper(12)

        @JvmField
        val booleanTrue = FunctionMapper(13)

        @JvmField
        val errorToResultE = FunctionMapper(14)

        @JvmField
        val emptyErrorList = FunctionMapper(15)

        @JvmField
        val errorToResultF = FunctionMapper(16)

        @JvmField
        val errorToResultG = FunctionMapper(17)

        @JvmField
        val errorToResultH = FunctionMapper(18)

        @JvmField
        val errorToResultI = FunctionMapper(19)

        @JvmField
        val actListConvert = FunctionMapper(20)

        @JvmField
        val errorToCompletable = FunctionMapper(21)

        @JvmField
        val premiumConvert = FunctionMapper(22)

        @JvmField
        val messageConvert = FunctionMapper(23)

        @JvmField
        val actAllConvert = FunctionMapper(24)

        @JvmField
        val bookIdsConvert = FunctionMapper(25)

        @JvmField
        val subscriptionConvert = FunctionMapper(26)

        @JvmField
        val rewardConvert = FunctionMapper(27)

        @JvmField
        val bookSubConvert = FunctionMapper(28)

        @JvmField
        val bookFeedConvert = FunctionMapper(29)
    }
}
