package com.elritix.data

import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromSingle

/**
 * Saves the given books to the shelf of the current user and completes when the save is done.
 */
internal class BookshelfCompletableMapper(
    private val repository: BookshelfRepository,
) : Function<List<*>, Any> {
    override fun apply(t: List<*>): Any {
        val saved = repository.session.remoteStore.mapInBackground(
            kotlin.jvm.internal.q_2.Q(t),
            repository.session.getBalance(),
        )
        // Downstream gets only completion or the save's error. The value of the save is discarded.
        return CompletableFromSingle(saved)
    }
}
