package app.framework.common.ui.settings.email.bindemail

import kotlin.jvm.internal.q_2
import app.book.model.Message
import app.book.model.User
import io.reactivex.functions.Consumer

// Pushes a loaded user (action 0) or an error result (other actions) into the view model's subjects
class BindEmailResultConsumer(
    private val viewModel: BindEmailViewModel,
    private val action: Int)
    : Consumer<Any> {


    /**
     * The cast matches the action. Action 0 needs a User and any other action needs a Throwable;
     * any other type throws ClassCastException.
     */
    override fun accept(state: Any) {
        when (action) {
            0 -> viewModel.emailSubject.onNext(state as User)
            else -> {
                val error = state as Throwable
                val code = q_2.w(error).code
                val desc = q_2.w(error).desc
                // The error's code and description go out as a Message rather than as an
                // exception.
                viewModel.resultSubject.onNext(Message(code, desc))
            }
        }
    }


}
