/*
 * Turns a Throwable into a ResourceState.ErrorState, carrying the code and desc of the object
 * returned by q_2.w, and pushes it to the owner's resetSubject. Both kind branches do the same, so
 * kind does not change the outcome.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Consumer
import resource.ResourceState

class ErrorConsumer(
    val owner: ReaderBookViewModel,
    // Selects which callback of the owner this consumer handles.
    val kind: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // A non-Throwable value makes this cast throw ClassCastException inside the Rx
                // callback.
                val it = value as Throwable
                owner.resetSubject.onNext(
                    ResourceState.ErrorState(
                        kotlin.jvm.internal.q_2.w(it).code,
                        kotlin.jvm.internal.q_2.w(it).desc
                    )
                )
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
