package app.framework.common.ui.profile

import com.elritix.data.UserAccountRepository
import io.reactivex.functions.Action

/**
 * The account repository's session step run as an Action; the repository builds it with kind 3
 * for logout, which drops the session: the in-memory account, the API token and the stored
 * account's token (CoreStore.clear).
 */
class AuthLoader(private val owner: Any, private val kind: Int) : Action {

    override fun run() {
        (owner as UserAccountRepository).session.clear()
    }
}
