/*
 * Routes every back press, from onBackPressed or the back key, through handleBackPress, which asks
 * the ActionDialogDelegateFragment found by tag to show an exit dialog; the default back behaviour
 * runs only when no dialog consumed it. onStart may enqueue the GetVipDailyRewardsWorkerFox work.
 * The companion holds the PageDialogs event posted by the fragment and a gate that runs an action
 * only for paid users.
 */
package app.framework.common

import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.framework.common.ui.login.LoginActivity
import com.elritix.data.UserPreferenceStore
import kotlin.jvm.internal.q_2
import app.state.AppState
import app.useraction.model.UserActionPopActionDetail
import work.WorkManagerHolder

abstract class BaseActivity : BaseConfigActivity() {

    /**
     * The fragment is looked up by tag on each access.
     */
    val delegateFragment get() = supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")

    override fun onBackPressed() {
        if (handleBackPress(this).not()) {
            super.onBackPressed()
        }
    }

    /**
     * Sends the back key to onBackPressed and always returns true, so the framework's own back-key
     * handling never runs; other keys go to the superclass.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Enqueues the unique work only when AppState.hasItems holds and the stored rewards time is
     * zero or fails q_2.q against the current time; REPLACE cancels any pending run of that name
     * and starts this one.
     */
    final override fun onStart() {
        super.onStart()
        val launchCount = (AppState.getUserInfoRepository() as UserPreferenceStore).getVipRewardsTime()
        val currentTime = System.currentTimeMillis()
        if (AppState.hasItems && (launchCount == 0L || !q_2.q(launchCount, currentTime))) {
            (WorkManagerHolder.requestFactory.createRequest("GetVipDailyRewardsWorkerFox", null) as OneTimeWorkRequest).apply {
                WorkManagerHolder.workManager.beginUniqueWork("GetVipDailyRewardsWorkerFox", ExistingWorkPolicy.REPLACE, this).enqueue()
                WorkManagerHolder.workManager.getWorkInfoByIdLiveData(id).observe(this@BaseActivity) { }
            }
        }
    }

    /**
     * Event posted on the fragment's viewModel.events for runtime pages, holding the page name and
     * its actions keyed by action name.
     */
    class PageDialogs(
            val pageName: String?,
            val map: Map<String, UserActionPopActionDetail>)

    companion object {
        const val FLAG_NONE: Int = 0

        /**
         * Runs action only when AppState.isPaidUser() is true; otherwise it opens LoginActivity,
         * and the action is dropped rather than deferred.
         */
        fun runIfLoggedIn(
                activity: BaseActivity,
                integer: Int? = null,
                s: String? = null,
                action: () -> Unit
        ) {
            if (AppState.isPaidUser()) {
                action.invoke()
            } else {
                val intent = Intent(activity, LoginActivity::class.java)
                activity.startActivity(intent)
            }
        }

        /**
         * Returns false when no ActionDialogDelegateFragment is attached. With freeDialog it first
         * tries "exit_from_free" when vipDialog is set, else "exit_from_vip", on the fragment's
         * page, and returns true if that was consumed; otherwise it falls back to showExitDialog,
         * whose result replaces the earlier one.
         */
        fun handleBackPress(
                activity: BaseActivity,
                vipDialog: Boolean = false,
                isSoftKey: Boolean = false,
                freeDialog: Boolean = false,
                vipDialog1: Boolean = false
        ): Boolean {
            var result = false
            val delegate = activity.delegateFragment as? Fragment
            if (delegate != null && delegate is ActionDialogDelegateFragment) {
                val delegateFragment = delegate
                if (freeDialog) {
                    val page = delegateFragment.page
                    val dataStore = delegateFragment.application.dataStore
                    val pageDialogs = dataStore?.pops?.get(page)
                    result = (page.isNotEmpty() && dataStore != null && pageDialogs != null) && delegateFragment
                            .tryShowDialog(page, pageDialogs, if (vipDialog) "exit_from_free" else "exit_from_vip")

                    if (result) {
                        return true
                    }
                }

                result = delegateFragment.showExitDialog(isSoftKey, false)
            }

            return result
        }
    }
}
