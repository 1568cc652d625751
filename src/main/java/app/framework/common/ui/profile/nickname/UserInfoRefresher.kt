/*
 * When invoked, loads the local book info through the view model's repository and subscribes. It
 * ignores the result, treats any error as completion and returns the Disposable.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.disposables.Disposable

internal class UserInfoRefresher(val viewModel: NickViewModel) : Function0<Disposable> {
        override fun invoke(): Disposable {
            val userInfo = viewModel.repository.getLocalBookInfo()
            return userInfo.ignoreElement().onErrorComplete().subscribe()
        }
    }
