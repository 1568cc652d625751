package com.elritix.common.transform

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

object KeyedCache {
    private val lock = Any()

    /** The marker each update pushes to a key's subscribers (the callers then read their value). */
    val latest: Any
        get() = lock

    val keySubject = PublishSubject.create<String>()

    /**
     * Emits the result of [callback] once on subscription and again every time [key] is emitted
     * through [emitKey]; null results are skipped.
     */
    fun <T> observeKey(key: String, callback: () -> T): Flowable<T> {
        // With LATEST, bursts of emitKey while the callback is busy collapse into one pending run.
        return Flowable.create<Any>({ emitter ->
            val disposable = keySubject.filter { it == key }.subscribe { emitter.onNext(lock) }
            emitter.setDisposable(disposable)
            // Emits at once so each subscriber gets a first value without waiting for emitKey.
            emitter.onNext(lock)
        }, BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io())
            .map { Wrapper(callback()) }
            .filter(ModelMapper.nonNullPredicate)
            .map { it.value }
    }

    fun emitKey(key: String) {
        // Keys emitted before a subscription are not replayed.
        keySubject.onNext(key)
    }

    /**
     * RxJava forbids null items, so results are wrapped before null ones are filtered out.
     */
    class Wrapper<out T>(val value: T)
}
