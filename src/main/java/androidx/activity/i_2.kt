package androidx.activity

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Single
import io.reactivex.SingleTransformer

/** Steps that the repositories and view models share around server requests. */
object i_2 {

    /** Turns a request's failure into the app's resolved error (code and description). */
    @JvmField
    val a: SingleTransformer<Any?, Any?> = SingleTransformer { upstream ->
        upstream.onErrorResumeNext { e: Throwable -> Single.error(ExceptionTransform.resolveError(e)) }
    }

    /** [a] for a chain that keeps its value type (Kotlin callers whose next step is typed). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> a(): SingleTransformer<T, T> = a as SingleTransformer<T, T>

    /** The error code of [error] once resolved. */
    @JvmStatic
    fun b(error: Throwable, name: String, same: Throwable): Int = ExceptionTransform.resolveError(error).code
}
