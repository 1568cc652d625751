/*
 * Packs many small single-method callbacks into one class, where the constructor's kind number
 * picks which branch of apply, test, parse and extract runs. The companion object holds one shared
 * instance per kind. Callers pass these instances wherever an RxJava Function or Predicate, an
 * Epoxy span callback, a version extractor, a JSON parser or a transport Transformer is expected.
 * Branches cast their input without checking, so a constant must only be used where its input has
 * the type that branch expects.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.util.JsonReader
import app.framework.common.ui.download.manage.DownloadManageViewModel.Companion.reorderDownloadList
import app.framework.common.ui.payment.PaymentController
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.airbnb.epoxy.EpoxyModel
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.elritix.common.transform.KeyedCache
import com.elritix.data.network.model.PurchaseDetailModel
import com.google.android.datatransport.Transformer
import resource.Resource
import resource.ResourceState
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.google.firebase.platforminfo.LibraryVersionComponent
import app.book.model.PurchaseDetail
import serialization.ReportParsers as JsonReaders
import java.io.IOException
import java.nio.charset.Charset

/**
 * Shared implementation of several small callbacks; [kind] selects the behaviour.
 */
class RxMappers(@JvmField val kind: Int) :
    io.reactivex.functions.Function<Any?, Any?>, // also the shape of the event store's cursor function
    io.reactivex.functions.Predicate<Any?>,
    EpoxyModel.SpanSizeOverrideCallback,
    LibraryVersionComponent.VersionExtractor<Any?>,
    JsonReaders.Parser,
    Transformer<Any, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any? = when (kind) {
        // All ten kinds build the same Error Resource from the Throwable, so ERROR_TO_RESULT
        // through ERROR_TO_RESULT_J behave identically.
        0, 5, 6, 10, 12, 14, 15, 18, 20, 22 -> {
            val error = o as Throwable
            // Error code and description of the resolved error
            Resource<Any>(ResourceState.Error(androidx.activity.i_2.b(error, "it", error), androidx.appcompat.widget.h_2.g(error, "desc")))
        }

        // These five kinds wrap the value unchanged as a success Resource, so VALUE_TO_RESULT,
        // ITEM_TO_RESULT, CONTENT_TO_RESULT, LIST_TO_RESULT and ITEM_TO_RESULT_B are
        // interchangeable.
        1, 4, 7, 13, 21 -> Resource<Any>(o!!)
        2 -> reorderDownloadList(o as List<Nothing>)
        3 -> {
            val list = o as List<*>
            // Example: an empty list yields a Resource in the Empty state, while a list [a, b]
            // yields a Resource holding that list.
            if (list.isEmpty()) Resource<Any>(ResourceState.Empty) else Resource<Any>(list)
        }

        // Example: true becomes a Resource holding Pair(true, "google").
        9 -> Resource<Any>(Pair(o as Boolean, "google"))
        16 -> {
            // Unlike the shared error branch, this branch takes code and desc straight from the
            // value q_2.w returns.
            val resolved = kotlin.jvm.internal.q_2.w(o as Throwable)
            val code = resolved.code
            val desc = resolved.desc
            Resource<Any>(ResourceState.Error(code, desc))
        }

        // Kind 23 never returns a value; every input Throwable is rethrown as the cause of a
        // SynchronizationException.
        23 -> throw SynchronizationException("Timed out while trying to acquire the lock.", o as Throwable)
        // Serializes the report to JSON text, then encodes that text as UTF-8 bytes.
        27 -> CrashlyticsReportJsonTransform().reportToJson(o as CrashlyticsReport).toByteArray(Charset.forName("UTF-8"))
        // Returns the wrapped value and throws NullPointerException when that value is null.
        28 -> (o as KeyedCache.Wrapper<*>).value!!
        else -> (o as List<PurchaseDetailModel>).map { model ->
            PurchaseDetail(model.orderFee, model.orderCoin, model.orderPremium, model.orderModify, model.productName, model.channelName, model.currencyCode)
        }
    }

    /**
     * Any kind other than 8 and 17 tests a String and passes it when it is not blank after
     * trimming. For example, "  x " passes and "   " fails.
     */
    override fun test(o: Any): Boolean = when (kind) {
        8 -> (o as List<*>).isNotEmpty()
        17 -> {
            // A null text counts as length 0. A text of exactly 500 characters fails, and 501
            // passes.
            val text = (o as TextViewTextChangeEvent).text
            (text?.length ?: 0) > 500
        }

        else -> (o as String).trim().isNotEmpty()
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? = when (kind) {
        // Only kind 25 reads a stack frame; every other kind reads a key/value entry.
        25 -> JsonReaders.parseFrame(reader)
        else -> JsonReaders.parseEntry(reader)
    }

    /**
     * Returns the app's target SDK level as text, or an empty string when applicationInfo is null.
     */
    override fun extract(o: Any?): String = (o as Context).applicationInfo?.let { it.targetSdkVersion.toString() } ?: ""

    /** The payment list's default span: every item takes 2. */
    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int,
    ): Int = 2

    companion object {
        @JvmField
        val ERROR_TO_RESULT = RxMappers(0)

        @JvmField
        val VALUE_TO_RESULT = RxMappers(1)

        @JvmField
        val DOWNLOAD_LIST_MAPPER = RxMappers(2)

        @JvmField
        val EMPTY_LIST_TO_RESULT = RxMappers(3)

        @JvmField
        val ITEM_TO_RESULT = RxMappers(4)

        @JvmField
        val ERROR_TO_RESULT_B = RxMappers(5)

        @JvmField
        val ERROR_TO_RESULT_C = RxMappers(6)

        @JvmField
        val CONTENT_TO_RESULT = RxMappers(7)

        @JvmField
        val NON_EMPTY_FILTER = RxMappers(8)

        @JvmField
        val BOOLEAN_TO_GOOGLE_PAIR = RxMappers(9)

        @JvmField
        val ERROR_TO_RESULT_D = RxMappers(10)

        @JvmField
        val NON_BLANK_FILTER = RxMappers(11)

        @JvmField
        val ERROR_TO_RESULT_E = RxMappers(12)

        @JvmField
        val LIST_TO_RESULT = RxMappers(13)

        @JvmField
        val ERROR_TO_RESULT_F = RxMappers(14)

        @JvmField
        val ERROR_TO_RESULT_G = RxMappers(15)

        @JvmField
        val RESOLVED_ERROR_TO_RESULT = RxMappers(16)

        @JvmField
        val COMMENT_LENGTH_FILTER = RxMappers(17)

        @JvmField
        val ERROR_TO_RESULT_H = RxMappers(18)

        @JvmField
        val NON_BLANK_FILTER_B = RxMappers(19)

        @JvmField
        val ERROR_TO_RESULT_I = RxMappers(20)

        @JvmField
        val ITEM_TO_RESULT_B = RxMappers(21)

        @JvmField
        val ERROR_TO_RESULT_J = RxMappers(22)

        @JvmField
        val LOCK_TIMEOUT_MAPPER = RxMappers(23)

        @JvmField
        val JSON_PARSER = RxMappers(24)

        @JvmField
        val VERSION_EXTRACTOR = RxMappers(26)

        @JvmField
        val REPORT_TO_BYTES = RxMappers(27)

        @JvmField
        val UNWRAP_MAPPER = RxMappers(28)

        @JvmField
        val PURCHASE_LIST_MAPPER = RxMappers(29)
    }
}
