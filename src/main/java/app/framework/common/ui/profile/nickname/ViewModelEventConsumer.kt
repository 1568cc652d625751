/*
 * For type 0, sends the UserVipOwner to saveResult. Any other type treats the value as a Throwable
 * and emits a ShowMessage event with the code and desc of the object that q_2.w returns.
 */
package app.framework.common.ui.profile.nickname

import app.framework.common.ui.profile.ProfileEvent
import io.reactivex.functions.Consumer
import app.book.model.UserVipOwner

class ViewModelEventConsumer(val viewModel: NickViewModel, val type: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (type) {
            0 -> viewModel.saveResult.onNext(value as UserVipOwner)
            else -> {
                val error = kotlin.jvm.internal.q_2.w(value as Throwable)
                viewModel.events.onNext(ProfileEvent.ShowMessage(error.code, error.desc))
            }
        }
    }
}
