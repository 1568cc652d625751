/*
 * Feeds one stream item into ResetPwdViewModel by kind: kind 0 treats it as a User and puts it on
 * accountSubject, and every other kind turns an error into a Message on errorSubject.
 */
package app.framework.common.ui.settings.email.resetpwd

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.q_2

import app.book.model.Message
import app.book.model.User

class QueryResultConsumer(val viewModel: ResetPwdViewModel, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val user = value as User
                viewModel.accountSubject.onNext(user)
            }
            else -> {
                val error = value as Throwable
                viewModel.errorSubject.onNext(Message(q_2.w(error).code, q_2.w(error).desc))
            }
        }
    }
}
