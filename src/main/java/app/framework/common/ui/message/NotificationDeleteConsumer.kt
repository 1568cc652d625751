/*
 * Routes an Rx value by tag. Tag 0 passes deleted ids to NotificationFragment.onDeleted, and any
 * other tag converts a Throwable into a Message posted on NotificationViewModel.errorSubject.
 * Owner and data must fit the tag, or the casts throw.
 */
package app.framework.common.ui.message

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.q_2
import app.book.model.Message

class NotificationDeleteConsumer(
    val owner: Any,
    val tag: Int
) : Consumer<Any> {

    override fun accept(data: Any) {
        when (this.tag) {
            0 -> (this.owner as NotificationFragment).onDeleted(data as IntArray)
            else -> {
                val viewModel = this.owner as NotificationViewModel
                val error = data as Throwable
                viewModel.errorSubject.onNext(
                    Message(
                        q_2.w(error).code,
                        q_2.w(error).desc
                    )
                )
            }
        }
    }
}
