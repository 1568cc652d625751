/*
 * Routes one RxJava value into ResetPwdViewModel, with kind choosing the route: kind 0 treats it
 * as an error and emits a Message on errorSubject, and any other kind emits a Boolean on
 * validSubject.
 */
package app.framework.common.ui.settings.email.resetpwd

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.q_2

import app.book.model.Message

class ErrorOrFlagConsumer(val viewModel: ResetPwdViewModel, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // The cast must match kind, or accept throws ClassCastException.
                val error = value as Throwable
                viewModel.errorSubject.onNext(Message(q_2.w(error).code, q_2.w(error).desc))
            }
            else -> {
                val valid = value as Boolean
                viewModel.validSubject.onNext(valid)
            }
        }
    }
}
