/*
 * Turns any failure from a request stream into a ResolvedErrorException and sorts it by type:
 * HTTP, I/O, already resolved, or other. For HTTP failures it parses the error body, and codes
 * 5003 to 5999 are also pushed to a shared subject. subscribeMessages hands that subject's items
 * to a callback at most once per five seconds, and only messages sent after subscribing arrive.
 */
package com.elritix.common.transform

import com.squareup.moshi.Moshi
import com.elritix.common.exception.ErrorModelJsonAdapter
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel
import io.reactivex.Completable
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

object ExceptionTransform {
    private val serializer: Moshi by lazy { Moshi.Builder().build() }
    /**
     * onNext calls are synchronized because a subject must not receive concurrent emissions.
     */
    private val messageSubject = PublishSubject.create<MessageModel>()

    /**
     * throttleFirst passes the first message and then drops the rest for five seconds, so messages
     * at 0s, 2s and 6s deliver those at 0s and 6s; disposing the result stops delivery.
     */
    fun subscribeMessages(callback: (MessageModel) -> Unit): Disposable {
        return messageSubject.hide().throttleFirst(5, TimeUnit.SECONDS)
            .doOnNext { callback(it) }
            .subscribe()
    }

    /** A request step that turns its failure into the resolved error (androidx.activity.i_2.a). */
    fun <T> singleTransformer(): SingleTransformer<T, T> = androidx.activity.i_2.a()

    /** [source] with its failure turned into the resolved error. */
    fun completable(source: Completable): Completable =
        source.onErrorResumeNext { Completable.error(resolveError(it)) }

    fun resolveError(e: Throwable): ResolvedErrorException {
        e.printStackTrace()
        return when (e) {
            is HttpException -> try {
                // A missing response, or a body that parses to null, falls to the elvis and gives
                // ERROR_UNKNOWN.
                e.response()?.let { resp ->
                    val httpCode = resp.raw().code
                    val errBodyStr = resp.errorBody()?.string() ?: ""
                    ErrorModelJsonAdapter(serializer).fromJson(errBodyStr)?.let { err ->
                        // Error codes in this range are also broadcast to message subscribers.
                        if (err.code in 5003 until 6000) {
                            synchronized(messageSubject) {
                                messageSubject.onNext(MessageModel(err.code, err.desc))
                            }
                        }
                        ResolvedErrorException(err.code, err.desc, e.code())
                    }
                } ?: ResolvedErrorException(ResolvedErrorException.ERROR_UNKNOWN, "UNKNOWN SYSTEM ERROR")
            } catch (ex: Exception) {
                // Any exception thrown while reading or parsing the error body ends up here.
                ResolvedErrorException(ResolvedErrorException.ERROR_UNKNOWN, "UNKNOWN SYSTEM ERROR")
            }

            is IOException -> ResolvedErrorException(ResolvedErrorException.ERROR_NETWORK, "SERVER CONNECTION FAILED", -1)
            is ResolvedErrorException -> e

            else -> {
                ResolvedErrorException(ResolvedErrorException.ERROR_UNKNOWN, e.message ?: "UNKNOWN ERROR", -2)
            }
        }
    }
}
