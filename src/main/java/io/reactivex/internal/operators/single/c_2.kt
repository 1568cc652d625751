package io.reactivex.internal.operators.single

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer

/**
 * RxJava's doOnError step under its leftover name, as the screens and repositories build it by
 * hand: [onError] sees the failure of [source], which then goes on to the subscriber.
 */
class c_2<T>(
    private val source: SingleSource<T>,
    private val onError: Consumer<in Throwable>
) : Single<T>() {

    override fun subscribeActual(observer: SingleObserver<in T>) {
        SingleDoOnError(source, onError).subscribe(observer)
    }
}
