/*
 * Gathers many small conversions and callbacks in one class, and the integer kind picks the branch
 * that apply and getSpanSize take. apply turns SQLite handles, Pagination pages, ranking tabs,
 * throwables, cost-book and ad-config models and auth responses into Resources, sets, domain
 * objects or tokens. A few kinds throw or return a failed Single instead. parse reads one
 * crash-report thread from JSON through the Crashlytics builder, test measures the text of a
 * change event, and then answers a Task with a fixed value. Instances are immutable and shared
 * through the companion, so each caller must pass the input type that its kind's branch casts to.
 */
package androidx.room

import android.util.JsonReader

import app.framework.common.ui.bookdetail.DetailController
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.rewards.MissionPage

import com.airbnb.epoxy.EpoxyModel
import io.reactivex.functions.Function

import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent

import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.CostBookModel

import java.util.Objects

import app.book.model.AdConfig
import app.book.model.ItemMap as AdsConfigs
import app.book.model.Bookmark
import app.book.model.CostBook
import app.book.model.DialogRecommend
import model.Overview
import app.book.model.Pagination
import app.book.model.RankingTabList

import mapper.LockManager

import io.reactivex.functions.Predicate
import androidx.arch.core.util.Function as Mapper

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.ImmutableList

import resource.Resource
import resource.ResourceState as Status

import serialization.ReportParsers

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

import io.reactivex.Single

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * kind drives only apply and getSpanSize. parse, then and test behave the same on every instance.
 */
class ResponseMapper(
    @JvmField val kind: Int
) :
    Function<Any, Any>,
    EpoxyModel.SpanSizeOverrideCallback,
    Mapper<Any, Any>,
    Predicate<TextViewTextChangeEvent>,
    LockManager.CursorFunction<Any, Any>,
    ReportParsers.Parser,
    Continuation<Void, Any> {
    /**
     * Fields may come in any order and unknown keys are skipped. A key that is absent leaves its
     * builder field unset when builder.build() runs.
     */
    override fun parse(reader: JsonReader): Any? {
        // The builder collects fields as their keys arrive, so the object is read in one forward
        // pass without buffering.
        val builder = CrashlyticsReport.Session.Event.Application.Execution.Thread.builder()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "frames" -> {
                    // Frames are kept in read order. An empty array gives an empty ImmutableList.
                    val frames = ArrayList<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        frames.add(ReportParsers.parseFrame(reader))
                    }
                    reader.endArray()
                    builder.setFrames(ImmutableList.from(frames))
                }
                "name" -> {
                    val name = reader.nextString()
                    // requireNonNull throws NullPointerException with the message "Null name"
                    // before setName runs if the value is null.
                    Objects.requireNonNull(name, "Null name")
                    builder.setName(name)
                }
                "importance" -> builder.setImportance(reader.nextInt())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    override fun apply(data: Any): Any? {
        // Kinds 2, 6, 16, 23, 24 and 29 have no branch and take else, so their input must be an
        // AuthModel.
        return when (kind) {
            // The database is only cast, so a wrong type throws. Otherwise the result is always
            // null.
            0 -> {
                data as SQLiteDatabase
                null
            }
            // executeUpdateDelete returns the number of rows the statement changed, and that count
            // becomes the result.
            1 -> (data as SQLiteStatement).executeUpdateDelete()
            3 -> Resource(data as Overview)
            4 -> (data as Pagination<*>).let {
                // A total of 0 gives FailedState, even when the page has a code.
                if (it.total == 0) Resource<Any>(Status.FailedState) else Resource(it)
            }
            // The list is returned as is, without a Resource wrapper.
            5 -> data as List<*>
            // total is checked before code. So total 0 with code -1 gives FailedState, not Empty.
            // Total 5 with code null gives Resource(it).
            7 -> (data as Pagination<*>).let {
                if (it.total == 0) Resource<Any>(Status.FailedState) else {
                    if ((it.code ?: 1) >= 0) Resource(it) else Resource<Any>(Status.Empty)
                }
            }
            // Kinds 8, 9, 10, 12 and 14 share this body. i_2.b and h_2.g derive a code and a
            // description from the throwable, and these go into a Status.Error that is returned
            // inside a Resource rather than rethrown.
            8 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            9 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            10 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            11 -> Resource(data as List<*>)
            12 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            13 -> (data as RankingTabList).let {
                val tabs = it.list
                // A null or empty tab list gives FailedState. Otherwise only the tabs are wrapped,
                // not the whole RankingTabList.
                if (tabs.isNullOrEmpty()) Resource<Any>(Status.FailedState) else Resource(tabs)
            }
            14 -> {
                val e = data as Throwable
                val code = androidx.activity.i_2.b(e, "it", e)
                val desc = androidx.appcompat.widget.h_2.g(e, "desc")
                Resource<Any>(Status.Error(code, desc))
            }
            // Bookmark ids are collected into a set, so duplicates collapse: bookIds 3, 3, 5 give
            // {3, 5}. An empty list gives an empty set.
            15 -> (data as List<*>).let { c ->
                c.map { (it as Bookmark).bookId }.toSet()
            }
            17 -> Resource(data as MissionPage)
            18 -> Resource(data as DialogRecommend)
            // Same checks as kind 7: total 0 wins first, then a null code counts as 1. So total 4
            // with code 0 passes, and with code -1 gives Empty.
            19 -> (data as Pagination<*>).let {
                if (it.total == 0) Resource<Any>(Status.FailedState) else {
                    if ((it.code ?: 1) >= 0) Resource(it) else Resource<Any>(Status.Empty)
                }
            }
            20 -> Resource(data as List<*>)
            21 -> Resource(data as Overview)
            // This kind never returns a value. It always throws a SynchronizationException that
            // keeps the input throwable as its cause.
            22 -> {
                val e = data as Throwable
                throw SynchronizationException("Timed out while trying to open db.", e)
            }
            // The resolved throwable is emitted as a failed Single rather than thrown.
            25 -> Single.error<Any>(ExceptionTransform.resolveError(data as Throwable))
            // Each CostBookModel maps in list order. bookCover goes through q_2.J only when it is
            // non-null, so a missing cover stays null.
            26 -> (data as List<*>).map {
                val model = it as CostBookModel
                CostBook(
                    model.coin,
                    model.premium,
                    model.costNum,
                    model.bookId,
                    model.bookName,
                    model.authorName,
                    model.isDiscount,
                    model.bookCover?.let { cover -> kotlin.jvm.internal.q_2.J(cover) },
                    model.entireSubscription,
                    model.costTime,
                    model.section
                )
            }
            27 -> (data as AdsConfigsModel).let { model ->
                val configs = model.ads
                // The map is sized to the input, and as a LinkedHashMap it keeps the entries in
                // the order configs iterates them. Each AdConfig copies the model's fields by
                // name.
                val map = LinkedHashMap<String, AdConfig>(configs.size)
                for ((key, value) in configs) {
                    map[key] = value.run {
                        AdConfig(
                            id = id, platform = platform, page = page, pageTitle = pageTitle, desc = desc, reward = reward, showNum = showNum, interval = interval,
                            totalNum = totalNum, versionId = versionId, pageId = pageId, showBookNum = showBookNum, dedicatedPremium = dedicatedPremium, advertisType = advertisType, nextAdIntervalTime = nextAdIntervalTime
                        )
                    }
                }
                // toMap gives AdsConfigs a read-only map with the same entries in the same order.
                AdsConfigs(map.toMap())
            }
            // Kind 28 and the else branch do the same thing: both return the AuthModel's token.
            28 -> (data as AuthModel).token
            else -> (data as AuthModel).token
        }
    }

    override fun getSpanSize(
        spanCount: Int,
        position: Int,
        itemCount: Int
    ): Int =
        when (kind) {
            // Only kind 2 takes the detail-screen secondary rule. Every other kind uses
            // HomeController's.
            2 -> DetailController.secondarySpanSize(spanCount, position, itemCount)
            else -> HomeController.secondarySpanSize(spanCount, position, itemCount)
        }

    /**
     * The task is never inspected, so success and failure both give -1.
     */
    override fun then(db: Task<Void>): Any {
        return -1
    }

    // Comments longer than 500 characters are rejected.
    override fun test(data: TextViewTextChangeEvent): Boolean {
        // Null text counts as length 0. The check is strict: 500 characters gives false and 501
        // gives true.
        val content = data.text
        return (content?.length ?: 0) > 500
    }

    /**
     * There is one shared instance for each kind from 0 to 29, and behavior follows the kind, not
     * the field name. nonEmptyCheck (2), errorToResultK (6), unusedA (16), unusedB (23), unusedC
     * (24) and authTokenGetterB (29) reach apply's else branch, and errorToSync (19) runs the
     * Pagination checks.
     */
    companion object {
        @JvmField
        val noOpMapper = ResponseMapper(0)

        @JvmField
        val readPlanStatus = ResponseMapper(1)

        @JvmField
        val nonEmptyCheck = ResponseMapper(2)

        @JvmField
        val errorToResultJ = ResponseMapper(3)

        @JvmField
        val statusToResult = ResponseMapper(4)

        @JvmField
        val listPassThrough = ResponseMapper(5)

        @JvmField
        val errorToResultK = ResponseMapper(6)

        @JvmField
        val statusToResultB = ResponseMapper(7)

        @JvmField
        val errorToResultL = ResponseMapper(8)

        @JvmField
        val listWrap = ResponseMapper(9)

        @JvmField
        val modelWrap = ResponseMapper(10)

        @JvmField
        val adsMapCheck = ResponseMapper(11)

        @JvmField
        val errorToResultM = ResponseMapper(12)

        @JvmField
        val listToCollection = ResponseMapper(13)

        @JvmField
        val errorToResultN = ResponseMapper(14)

        @JvmField
        val rankModelConvert = ResponseMapper(15)

        @JvmField
        val unusedA = ResponseMapper(16)

        @JvmField
        val rewardWrap = ResponseMapper(17)

        @JvmField
        val statusToResultC = ResponseMapper(18)

        @JvmField
        val errorToSync = ResponseMapper(19)

        @JvmField
        val errorToResultO = ResponseMapper(20)

        @JvmField
        val listWrapB = ResponseMapper(21)

        @JvmField
        val modelWrapB = ResponseMapper(22)

        @JvmField
        val unusedB = ResponseMapper(23)

        @JvmField
        val unusedC = ResponseMapper(24)

        @JvmField
        val throwableToResult = ResponseMapper(25)

        @JvmField
        val costBookConvert = ResponseMapper(26)

        @JvmField
        val adsConfigConvert = ResponseMapper(27)

        @JvmField
        val authTokenGetter = ResponseMapper(28)

        @JvmField
        val authTokenGetterB = ResponseMapper(29)
    }
}
