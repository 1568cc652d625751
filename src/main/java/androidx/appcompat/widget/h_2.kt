package androidx.appcompat.widget

import com.elritix.common.transform.ExceptionTransform
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.reactivex.Observable
import io.reactivex.subjects.Subject

/** Small static steps that screens, view models and Moshi adapters share. */
object h_2 {

    /** [subject] seen only as an Observable, so its users cannot push values into it. */
    @JvmStatic
    fun <T> c(subject: Subject<T>, same: Subject<T>): Observable<T> = subject.hide()

    /** The three strings joined. */
    @JvmStatic
    fun e(a: String?, b: String?, c: String?): String = a + b + c

    /** Appends [a] and [b] to [builder] and gives the whole text. */
    @JvmStatic
    fun f(builder: StringBuilder, a: String?, b: String?): String {
        builder.append(a)
        builder.append(b)
        return builder.toString()
    }

    /** Writes [value] through [adapter]. */
    @JvmStatic
    fun <T> h(value: T, adapter: JsonAdapter<T>, writer: JsonWriter) {
        adapter.toJson(writer, value)
    }

    /** The error code of [error] once resolved. */
    @JvmStatic
    fun b(error: Throwable, name: String, same: Throwable): Int = ExceptionTransform.resolveError(error).code

    /** The description of [error] once resolved. */
    @JvmStatic
    fun g(error: Throwable, name: String): String = ExceptionTransform.resolveError(error).desc
}
