/*
 * Handles two profile actions, chosen by kind. Kind 0 reacts to a tap on the user ID. Any other
 * kind saves a new nickname through the view model's settings repository.
 */
package app.framework.common.ui.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.payment.premium.DispatchConsumer
import com.bumptech.glide.f_2
import com.storyteller.app.R
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.state.AppState

internal class ProfileActionConsumer(private val fragment: ProfileFragment, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(any: Any?) {
        when (kind) {
            0 -> {
                // A userId of 0 marks a guest, who has no ID to copy and is sent to login instead.
                if (AppState.userId != 0) {
                    val systemService = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                    val clipboardManager = systemService as ClipboardManager
                    val clipData = ClipData.newPlainText("user-id", fragment.mBinding.userId.text.toString())
                    clipboardManager.setPrimaryClip(clipData)
                    f_2.w(fragment.requireContext(), fragment.getString(R.string.nickname_click_id_tip))
                } else {
                    LoginActivity.start(fragment.requireContext())
                }
            }
            else -> {
                // Callers of this kind must pass a Pair holding a Long and the new nickname; any
                // other value throws ClassCastException.
                val pair = any as Pair<Long, String>
                val viewModel = fragment.mViewModel
                val single = viewModel.settingsRepository.updateNickname(pair.first, pair.second).observeOn(
                        AndroidSchedulers.mainThread())
                // Success goes to ProfileListConsumer kind 1 and errors go to DispatchConsumer
                // kind 2, both on the main thread. Adding the observer to disposables lets
                // onCleared cancel a pending update.
                val observer = ConsumerSingleObserver(ProfileListConsumer(viewModel, 1), DispatchConsumer(viewModel, 2))
                single.subscribe(observer)
                viewModel.disposables.add(observer)
            }
        }
    }
}
