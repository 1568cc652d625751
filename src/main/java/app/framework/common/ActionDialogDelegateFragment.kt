/*
 * Picks and shows configured action dialogs for a page, keyed by an action name such as "enter",
 * "foreground" or "exit". onCreate reads the page argument and calls checkDialogConfig, which
 * either uses the cached UserActionDialogData from the application or first reloads it through
 * ActionDialogWorker. handlePageConfig then either tries a dialog at once or, for runtime pages,
 * fetches actions and posts them to viewModel.events, which onAttach subscribes to. tryShowDialog
 * gates each action on its time window and repeat rule using the last show time from the
 * repository, and showDialog builds the view by showType and records the new show time.
 */
package app.framework.common

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.framework.common.actiondialog.ActionDialogWorker
import app.framework.common.view.actiondialog.ActionDialog
import app.framework.common.view.actiondialog.ActionDialogView
import app.framework.common.view.actiondialog.DialogType4
import app.framework.common.view.actiondialog.DialogType6
import app.framework.common.view.actiondialog.Type1ActionDialog
import app.framework.common.view.actiondialog.Type2ActionDialog
import app.framework.common.view.actiondialog.Type3ActionDialog
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.state.AppState
import app.useraction.model.UserActionDialogData
import app.useraction.model.UserActionPop
import app.useraction.model.UserActionPopActionDetail

class ActionDialogDelegateFragment : Fragment() {

    /**
     * Holds only the events subscription made in onAttach; clear() rather than dispose() keeps it
     * usable, so a retained instance that attaches again can add a new subscription.
     */
    val disposables by lazy { CompositeDisposable() }
    /**
     * Page key into dataStore.pops, taken from the "page" argument; an empty value makes
     * showExitDialog return false.
     */
    var page: String = ""
    /**
     * Its events subject carries PageDialogs, and the work started by handlePageConfig and
     * showDialog is kept in its own disposables rather than in this fragment's.
     */
    val viewModel: BaseFragmentViewModel by viewModels { BaseFragmentViewModel.Factory() }
    /**
     * Usable only once the fragment has a context, since requireContext throws before attach.
     */
    val application by lazy { requireContext().applicationContext as MatrixApplication }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val events = viewModel.events
        // Events are handled on the main thread, and the subscription is disposed in onDetach.
        val disposable = androidx.constraintlayout.core.widgets.analyzer.e_2.b(events, events)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(androidx.room.b_2(this, 0))
        disposables.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so onCreate, and with it
        // checkDialogConfig, is not run again on rotation.
        retainInstance = true
        page = arguments?.getString("page") ?: ""

        checkDialogConfig(page)
    }

    override fun onDetach() {
        disposables.clear()
        super.onDetach()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Shows the page's exit dialog and reports whether it consumed the back press. A soft-key exit
     * always uses the "APP" page, and the reader page only qualifies when exitForUnlock is set.
     * With exitForUnlock the key is "exit_from_unlock", which tryShowDialog never counts as
     * consumed, so this then returns false even if a dialog appeared.
     */
    fun showExitDialog(isSoftKey: Boolean, exitForUnlock: Boolean): Boolean {
        var page = this.page
        if (isSoftKey) page = "APP"
        val dataStore = application.dataStore
        val pageDialogs = dataStore?.pops?.get(page)
        if (page.isNotEmpty() && dataStore != null && pageDialogs != null) {
            if (exitForUnlock || page != "reader") {
                return tryShowDialog(page, pageDialogs, if (exitForUnlock.not()) {
                    "exit"
                } else {
                    "exit_from_unlock"
                })
            }
        }
        return false
    }

    /**
     * Uses the cached config only if it has not expired and its shownCount matches AppState.count;
     * expireTime is in seconds, so 100 becomes 100000 ms before it is compared with the clock.
     */
    fun checkDialogConfig(pageName: String) {
        val dataStore = application.dataStore
        if (dataStore != null && dataStore.expireTime * 1000L > System.currentTimeMillis() &&
                dataStore.shownCount == AppState.count) {
            handlePageConfig(pageName, dataStore)
        } else {
            // The cached config is stale, so reload it in the background first
            OneTimeWorkRequest.Builder(ActionDialogWorker::class.java).build().apply {
                val workManager = WorkManager.getInstance(requireContext().applicationContext)
                workManager.enqueue(this)
                // The fragment is the lifecycle owner, so updates stop when it is destroyed; any
                // finished state, including failure or cancellation, re-reads dataStore, and
                // nothing happens if it is still null.
                workManager.getWorkInfoByIdLiveData(id)
                        .observe(this@ActionDialogDelegateFragment) { workInfo ->
                            if (workInfo?.state?.isFinished == true) {
                                val dialogData = application.dataStore
                                if (dialogData != null) {
                                    handlePageConfig(pageName, dialogData)
                                }
                            }
                        }
            }
        }
    }

    /**
     * Does nothing for a page with no pops entry. Runtime pages fetch their actions and post a
     * PageDialogs event to viewModel.events, handled by the subscription from onAttach; other
     * pages try the "foreground" action for "APP" and "enter" for the rest.
     */
    fun handlePageConfig(pageName: String, dialogData: UserActionDialogData) {
        val pageDialogs = dialogData.pops[pageName]
        if (pageDialogs != null) {
            if (pageDialogs.runtime) {
                val disposable = viewModel.repository.getPageActions(pageName)
                        .doOnSuccess { actions ->
                    viewModel.events.onNext(BaseActivity.PageDialogs(pageName, actions))
                }.subscribe()
                viewModel.disposables.add(disposable)
            } else {
                if (pageName == "APP") {
                    tryShowDialog(pageName, pageDialogs, "foreground")
                } else {
                    tryShowDialog(pageName, pageDialogs, "enter")
                }
            }
        }
    }

    /**
     * Looks up the action for dialogType and shows it only inside its start to end window, both
     * given in seconds and exclusive at both ends.
     */
    fun tryShowDialog(pageName: String, pageDialogs: UserActionPop, dialogType: String): Boolean {
        var shown = false
        val detail = pageDialogs.actions[dialogType]
        if (detail != null) {
            if (System.currentTimeMillis() > detail.startTime * 1000L && System.currentTimeMillis() < detail.endTime * 1000L) {
                // Blocks the calling thread until the io read of this action's last show time
                // finishes.
                val popTime = viewModel.repository
                        .getPopTime(detail.actionId)
                        .subscribeOn(Schedulers.io())
                        .blockingGet()
                // Loop 2 repeats after loopTime seconds: last shown 4000 s ago with loopTime 3600
                // gives 4000000 > 3600000 ms, so it shows again. Loop 1 shows only while showTime
                // is still unset. Any other loop value shows nothing.
                when (detail.loop) {
                    2 -> {
                        if (popTime.showTime <= 0
                                || System.currentTimeMillis() - popTime.showTime * 1000L > detail.loopTime * 1000L
                        ) {
                            // shown is true only for the showType values showDialog can build;
                            // other values still call showDialog, which returns before recording a
                            // show time.
                            shown = detail.showType in 1..6
                            showDialog(pageName, detail, dialogType)
                        }
                    }
                    1 -> {
                        if (popTime.showTime <= 0) {
                            shown = detail.showType in 1..6
                            showDialog(pageName, detail, dialogType)
                        }
                    }
                }
            }
        }
        // Only exit dialogs consume the back press
        val consumed = shown && (dialogType == "exit" ||
                dialogType == "exit_from_free" || dialogType == "exit_from_vip")
        return consumed
    }

    /**
     * Builds the dialog class for showType 1 to 6, attaches the page, the cancel and confirm
     * listeners and the action detail, shows it and logs event_dialog_show with the page and the
     * action id.
     */
    fun showDialog(pageName: String, detail: UserActionPopActionDetail, dialogType: String) {
        val type = detail.showType
        val myActivity = requireActivity()
        val target: ActionDialogView? = when (type) {
            1 -> Type1ActionDialog(myActivity)
            2 -> Type2ActionDialog(myActivity)
            3 -> Type3ActionDialog(myActivity)
            4 -> DialogType4(myActivity)
            5 -> ActionDialog(myActivity)
            6 -> DialogType6()
            else -> return
        }
        if (target != null) {
            target.setPage(pageName)
            target.setCancelListener(ActionTypeClickListener(dialogType, pageName, this))
            target.bind(detail)
            target.setConfirmListener(PopupClickListener(this, detail, target, 0))
            if (target is DialogFragment) {
                // The DialogFragment form goes through childFragmentManager, so it is tied to this
                // fragment's lifecycle.
                target.show(childFragmentManager, "DialogType6")
                AnalyticsTracker.mFbLogger.logEvent(
                        "event_dialog_show",
                        bundleOf("position" to pageName, "event_id" to detail.actionId.toString()))

            } else {
                target.show()
                AnalyticsTracker.mFbLogger.logEvent(
                        "event_dialog_show",
                        bundleOf("position" to pageName, "event_id" to detail.actionId.toString()))
            }
        }
        // Stores the show time on an io thread; the next getPopTime for this action reads it for
        // the loop checks in tryShowDialog.
        val disposable = Completable.fromAction {
            viewModel.repository.recordPopupShowTime(detail.actionId)
        }
                .subscribeOn(Schedulers.io())
                .subscribe()
        viewModel.disposables.add(disposable)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
