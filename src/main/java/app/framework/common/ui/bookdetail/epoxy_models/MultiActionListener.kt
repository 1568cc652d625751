package app.framework.common.ui.bookdetail.epoxy_models

import app.book.entity.UserEntity
import com.elritix.data.CoreStore
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.q_2

/**
 * Shared callback; [kind] selects which behaviour runs for [target]. Kind 0: the stored account
 * that CoreStore follows becomes its session (account, token, login type) and the API client's
 * token. The other kinds belong to the parts that use them.
 */
class MultiActionListener(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val store = target as CoreStore
                val entity = value as UserEntity
                store.account = q_2.M(entity)
                store.accountType = entity.lastLoginType
                store.token = entity.token
                store.apiService.setToken(entity.token.orEmpty())
            }
        }
    }
}
