package io.reactivex.internal.operators.completable

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

/**
 * The completable the screens and repositories end their fire-and-forget chains with
 * (`single.ignoreElement().onErrorComplete()`): it completes when
 * [source] completes and also when it fails, so a failure never reaches the subscriber. [j] is
 * its plain subscribe.
 */
class ErrorSwallowingCompletable(private val source: CompletableSource) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        CompletableOnErrorComplete(source, Functions.alwaysTrue()).subscribe(observer)
    }

    fun j(): Disposable = subscribe()
}
