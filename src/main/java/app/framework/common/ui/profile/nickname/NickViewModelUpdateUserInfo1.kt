package app.framework.common.ui.profile.nickname

import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletableFromSingle as e_2

internal class NickViewModelUpdateUserInfo1(val viewModel: NickViewModel) : Function0<Disposable> {
        override fun invoke(): Disposable {
            // The Disposable is returned so the caller can cancel the user-info refresh.
            val userInfo = viewModel.repository.fetchUserInfo()
            return e_2(userInfo).i().j()
        }
    }
