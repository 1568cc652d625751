/*
 * Observable base that, on each subscription, passes the observer to emitTo and then delivers one
 * value from computeValue through onNext.
 */
package app.reactive

import io.reactivex.Observable
import io.reactivex.Observer

abstract class SingleValueObservable<T : Any> : Observable<T>() {

    final override fun subscribeActual(observer: Observer<in T>) {
        this.emitTo(observer)
        observer.onNext(computeValue())
    }

    abstract fun emitTo(observer: Observer<in T>)

    abstract fun computeValue(): T
}
