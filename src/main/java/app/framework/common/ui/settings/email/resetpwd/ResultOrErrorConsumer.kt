/*
 * Routes a verification outcome into ResetPwdViewModel by kind: kind 0 puts a Message on
 * verifySubject, which moves the fragment to SET_PWD, and any other kind turns an error into a
 * Message on errorSubject.
 */
package app.framework.common.ui.settings.email.resetpwd

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.q_2

import app.book.model.Message

class ResultOrErrorConsumer(val viewModel: ResetPwdViewModel, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val message = value as Message
                viewModel.verifySubject.onNext(message)
            }
            else -> {
                val error = value as Throwable
                viewModel.errorSubject.onNext(Message(q_2.w(error).code, q_2.w(error).desc))
            }
        }
    }
}
