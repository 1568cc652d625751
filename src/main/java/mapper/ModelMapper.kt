/*
 * Converts network, database and JSON values into app model objects through one class whose
 * integer kind picks the behavior. Each instance implements several single-method interfaces from
 * RxJava, Firebase and other callers, so the same object can serve as a mapping function, a filter
 * predicate, a version extractor or a JSON reader. Only the method matching the caller's interface
 * matters for a given use. The kind is fixed at construction and is the only state, so the
 * companion's prebuilt instances can be shared across streams. Each branch casts its input to the
 * type that kind expects, and a mismatched input throws ClassCastException.
 */
package mapper

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Base64
import android.util.JsonReader
import app.book.model.ChapterPurchaseInfo
import app.book.model.CostDetail
import app.book.model.DedicatedBook
import app.book.model.DedicatedData
import app.book.model.DedicatedEvent
import app.book.model.NewBook
import app.book.model.PopupAct
import app.book.model.PromptInfo
import app.book.model.RetainChargeInfo
import app.book.model.RetainPayment
import app.book.model.ShareInfo
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.platforminfo.LibraryVersionComponent
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.CommentDataRepository
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.DedicatedDataModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.PopupActListModel
import com.elritix.data.network.model.Recommend2Model as RecommendModel
import com.elritix.data.network.model.RetainPaymentModel
import com.elritix.data.network.model.ShareInfoModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.search.network.model.SearchFilterModel
import java.io.IOException
import kotlin.jvm.internal.q_2
import mapper.t_2
import z7.a_2

/**
 * test and apply branch on kind, while extract and a never read it, so they behave the same for
 * every instance.
 */
class ModelMapper(val kind: Int) :
    t_2.a_2<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>,
    a_2.a_3<Any?>,
    Function<Any, Any>,
    Predicate<Any> {

    /**
     * The feature checks run in order and the first match wins, so a device reporting both
     * television and watch features yields "tv". Automotive is only checked from API 23 (M) and
     * embedded only from API 26 (O). For example, an automotive device on API 22 falls through
     * every branch to the final result.
     */
    override fun extract(o: Any?): String {
        val context = o as Context
        val sdk = Build.VERSION.SDK_INT
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdk >= Build.VERSION_CODES.M && context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdk >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }
    /**
     * Kind 13 passes a Boolean straight through as the verdict. Every other kind expects a
     * RecommendModel and keeps it only when its data list has at least one entry, so empty
     * recommendation replies are filtered out.
     */
    override fun test(o: Any): Boolean {
        if (kind == 13) return o as Boolean
        return (o as RecommendModel).data.isNotEmpty()
    }

    // kind selects the mapping this instance performs; unlisted kinds map search filters
    override fun apply(o: Any): Any {
        // Advances the cursor by one row, and the result is true while a row was reached. Repeated
        // calls therefore walk the result set until false.
        if (kind == 0) return (o as Cursor).moveToNext()
        if (kind == 14) return (o as ShareInfoModel).let { ShareInfo(it.content, it.img, it.link, it.title) }
        if (kind == 19) return q_2.K(o as MessageModel)
        if (kind == 22) return q_2.K(o as MessageModel)
        if (kind == 18) return q_2.K(o as MessageModel)
        // The nested charge info is optional, so a missing retainChargeInfoModel gives a
        // RetainPayment whose charge info is null. The outer content, isShow and title fields are
        // copied regardless.
        if (kind == 15) return (o as RetainPaymentModel).let { RetainPayment(it.retainChargeInfoModel?.let { RetainChargeInfo(it.badgeColor,it.badgeText,it.coinNum,it.id,it.name,it.originalPrice,it.premium,it.premiumNum,it.priceValue,it.prize,it.currencyCode,it.retainId) },it.content,it.isShow,it.title) }
        if (kind == 20) return CommentDataRepository.mapCommentPage(o as PaginationModel<*>)
        // Unwraps the envelope and returns its payload. The cast fails if data holds any other
        // model type.
        if (kind == 21) return (o as BaseDataModel<*>).data as LastPageBookInfoModel
        if (kind == 8) return (o as BookFreeInfoModel).let { PromptInfo(it.freeStatus, it.endTime, it.prompt) }
        if (kind == 11) return DomainModelMapper.R(o as ChapterDetailModel)
        // The integer batch flag becomes a Boolean by comparing with 1, so batch 1 gives true and
        // any other value, such as 0 or 2, gives false.
        if (kind == 3) return (o as List<CostDetailModel>).map { CostDetail(it.id, it.bookId, it.chapterId, it.coin, it.premium, it.costTime, it.discountCoin, it.chapterTitle, it.batch == 1) }
        if (kind == 12) return DomainModelMapper.F(o as ChapterDetailNewModel)
        if (kind == 7) return (o as CheckNewBookModel).let { NewBook(it.isNewBook, it.time, it.voteNumber, it.fuzzyVoteNumber, it.rewardNum, it.fuzzyRewardNum, it.bookMonthTicket) }
        // The int array is handed over together with a fixed false flag.
        if (kind == 10) return ChapterPurchaseInfo(o as IntArray, false)
        if (kind == 6) return DomainModelMapper.y(o as ActOperationListModel)
        if (kind == 17) return (o as List<StoreRecommendModel>).map { DomainModelMapper.N(it) }
        if (kind == 9) return (o as DedicatedDataModel).let { DedicatedData(it.book.let { DedicatedBook(it.bookCover,it.bookId,it.bookName,it.subclassName,it.bookScore) },it.event.let { DedicatedEvent(it.eventId,it.prizeId,it.prizeValue) }) }
        if (kind == 4) return (o as PopupActListModel).let { it.list.map { PopupAct(it.id,it.title,it.desc,it.image,it.url,it.startTime,it.endTime,it.popPosition,it.icon,it.cancelRectF,it.confirmRectF,it.displayTime) } }
        // The login reply's user: UserModel has no authInfo of its own.
        if (kind == 5) return (o as AuthModel).let { it.user }
        return q_2.D(o as SearchFilterModel)
    }

    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any? {
        // Reads one JSON object field by field into a Crashlytics file entry, in whatever order
        // the names appear.
        val builder = CrashlyticsReport.FilesPayload.File.builder()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "filename" -> {
                    builder.setFilename(reader.nextString())
                }
                "contents" -> {
                    // The contents field arrives as Base64 text and is stored as the decoded raw
                    // bytes.
                    val contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    builder.setContents(contents)
                }
                else -> {
                    // unknown name, ignore
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader positioned after this object, so a caller
        // can go on reading the next element of an enclosing array.
        reader.endObject()
        return builder.build()
    }

    /**
     * Prebuilt instances, one per kind, exposed as static fields for Java callers.
     */
    companion object {

        @JvmField
        val CULPRIT_FRAME_ADAPTER = ModelMapper(0)

        @JvmField
        val STORE_RECOMMEND = ModelMapper(17)

        @JvmField
        val DEDICATED_DATA = ModelMapper(9)

        @JvmField
        val COST_DETAIL_LIST = ModelMapper(3)

        @JvmField
        val POPUP_ACT_LIST = ModelMapper(4)

        @JvmField
        val CHAPTER_DETAIL = ModelMapper(11)

        @JvmField
        val CHAPTER_DETAIL_NEW = ModelMapper(12)

        @JvmField
        val ACT_OPERATION_LIST = ModelMapper(6)

        @JvmField
        val CHECK_NEW_BOOK = ModelMapper(7)

        @JvmField
        val BOOK_FREE_INFO = ModelMapper(8)

        @JvmField
        val INT_ARRAY = ModelMapper(10)

        /**
         * Kinds 1 and 2 match no branch in apply, so both reach its final search-filter mapping.
         * The same holds for 16 and 23 below.
         */
        @JvmField
        val SEARCH_FILTER = ModelMapper(1)

        @JvmField
        val SEARCH_FILTER_ALT = ModelMapper(2)

        @JvmField
        val UNUSED_16 = ModelMapper(16)

        @JvmField
        val MESSAGE_ALT = ModelMapper(19)

        @JvmField
        val MESSAGE = ModelMapper(18)

        @JvmField
        val MESSAGE_2 = ModelMapper(22)

        @JvmField
        val UNUSED_23 = ModelMapper(23)

        @JvmField
        val SHARE_INFO = ModelMapper(14)

        @JvmField
        val PAGINATION = ModelMapper(20)

        @JvmField
        val BASE_DATA = ModelMapper(21)

        @JvmField
        val BOOLEAN = ModelMapper(13)

        @JvmField
        val RETAIN_PAYMENT = ModelMapper(15)

        @JvmField
        val AUTH = ModelMapper(5)
    }
}
