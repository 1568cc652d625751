/*
 * Dispatches three ReaderBookViewModel callbacks by kind. A PromptInfo goes to bookStatusSubject.
 * A list sets sheetSubject and isFirstLoad from whether it is non-empty. A Throwable becomes an
 * ErrorState on resetSubject.
 */
package app.framework.common.ui.reader

import app.book.model.PromptInfo
import io.reactivex.functions.Consumer
import resource.ResourceState

class SubscribeConsumer(
    val owner: ReaderBookViewModel,
    // Selects which callback of the owner this consumer handles.
    val kind: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val it = value as PromptInfo
                owner.bookStatusSubject.onNext(it)
            }

            1 -> {
                val it = value as List<*>
                owner.sheetSubject.onNext(it.isNotEmpty())
                // isFirstLoad mirrors the value just emitted: true for a non-empty list, false for
                // an empty one.
                owner.isFirstLoad = it.isNotEmpty()
            }

            else -> {
                val it = value as Throwable
                owner.resetSubject.onNext(
                    ResourceState.ErrorState(
                        kotlin.jvm.internal.q_2.w(it).code,
                        kotlin.jvm.internal.q_2.w(it).desc
                    )
                )
            }
        }
    }
}
