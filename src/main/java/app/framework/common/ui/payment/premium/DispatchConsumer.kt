/*
 * Routes values emitted by RxJava streams to one of many screen or view-model handlers, picked by
 * the integer kind fixed at construction. Each accept call casts the stored target to the type its
 * kind expects and casts the incoming value to the payload that branch reads. A mismatched kind,
 * target and value therefore fails with a ClassCastException when a value is emitted, not when the
 * consumer is built. Some branches forward the value into a subject on a view model. The rest
 * update views, state helpers, dialogs, analytics or a worker output reference directly.
 * Resource-carrying branches switch on ResourceState and treat Done, SuccessState, FailedState and
 * ErrorState as separate phases.
 */
package app.framework.common.ui.payment.premium

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Data
import androidx.work.workDataOf
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.profile.ProfileEvent
import app.framework.common.ui.profile.ProfileViewModel
import app.framework.common.ui.profile.nickname.NickNameFragment
import app.framework.common.ui.profile.nickname.NickViewModel as NicknameViewModel
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.dialog.comment.CommentsViewModel
import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.reader.end.EndPageViewModel
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.search.hint.SearchHintViewModel
import app.framework.common.ui.search.result.SearchResultEdgeDecoration
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.search.result.SearchResultItemClickListener
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailViewModel
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.splash.SplashFragment
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.web.WebReportDialog
import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.domain.model.RankingTab
import app.startup.ErrorMessageHelper
import io.reactivex.functions.Consumer
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.ShareUtils
import io.reactivex.Observer
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.q_2
import app.book.model.Message
import app.book.model.RankingTitle
import app.book.model.Recommend
import app.book.model.ShareInfo
import app.book.model.User
import app.book.model.VipDailyRewards
import app.navigation.UrlRouter
import org.json.JSONObject
import resource.Resource
import resource.ResourceState
import app.search.model.SearchHotBook
import work.WorkManagerHolder

/**
 * target and kind are read-only and set once, so one instance always runs the same branch. The
 * kind must match the target's type as cast in accept. Any kind outside 0 to 23 falls to the else
 * branch, which expects a Ref.ObjectRef<Data> target.
 */
class DispatchConsumer(val target: Any, val kind: Int) : Consumer<Any?> {

    /**
     * The generic casts below, such as Observer<Any?> and Resource<...>, are unchecked at runtime,
     * so a wrong element type surfaces only later, when the data is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // No branch returns a value; every kind works only through side effects on its target.
        when (kind) {
            // value!! throws NullPointerException on a null emission before anything reaches the
            // subject; kinds 6, 10 and 14 follow the same pattern.
            0 -> ((target as PremiumViewModel).resultSubject as Observer<Any?>).onNext(value!!)
            // The profile fragment ignores the emitted list.
            1 -> Unit
            // The emitted value is discarded, and a fresh Any() is pushed to actions as a bare
            // signal.
            2 -> (target as ProfileViewModel).actions.onNext(Any())
            // Overwrites the nickname field with the user's nick, replacing any text already in
            // it.
            3 -> (target as NickNameFragment).run { mBinding.nickName.setText((value as User).nick) }
            4 -> (target as NicknameViewModel).run {
                // The Throwable goes through q_2.w, whose result supplies the code and desc
                // carried by the ShowMessage event.
                val error = q_2.w(value as Throwable)
                events.onNext(ProfileEvent.ShowMessage(error.code, error.desc))
            }
            5 -> (target as RankingFragment).run {
                val resource = value as Resource<List<RankingTab>>
                val state = resource.state
                when {
                    // Done only resets the state helper; the adapters and indices are left
                    // untouched.
                    state == ResourceState.Done -> mStateHelper.reset()
                    state == ResourceState.SuccessState -> {
                        val tabs = resource.data
                        if (tabs != null) {
                            tabAdapter.setNewData(tabs)
                            // Both indices start at 0, so with no pending and no initial rank id
                            // the first tab and its first select are chosen.
                            selectedTabIndex = 0
                            selectedSelectIndex = 0
                            if (viewModel.pendingSelect || initRankId != -1) {
                                // Every select of every tab is scanned without breaking, so when
                                // several selects match either id, the last match wins. For
                                // example, with tabs [A(r1, r2), B(r3)] and pendingRankId 3, the
                                // result is tab index 1, select index 0.
                                tabs.forEachIndexed { tabIndex, tab ->
                                    tab.rankingSelectList.forEachIndexed { selectIndex, select ->
                                        if (select.rankId == viewModel.pendingRankId || select.rankId == initRankId) {
                                            selectedTabIndex = tabIndex
                                            selectedSelectIndex = selectIndex
                                        }
                                    }
                                }
                                tabAdapter.selectedPosition = selectedTabIndex
                                // Clearing the pending values makes a pending selection apply
                                // once. initRankId is not reset, so later emissions search for it
                                // again.
                                viewModel.pendingSelect = false
                                viewModel.pendingRankId = 0
                            }
                            // The emptiness check prevents tabs[selectedTabIndex] from throwing
                            // when the tab list is empty.
                            if (tabs.isNotEmpty()) {
                                val selects = tabs[selectedTabIndex].rankingSelectList
                                // The cache keeps the first select list stored for a tab index,
                                // and later emissions for that index do not replace it.
                                if (selectCache.get(selectedTabIndex) == null) {
                                    selectCache.put(selectedTabIndex, selects)
                                }
                                // The right title gets a select title only when the chosen tab has
                                // more than one select; a tab with a single select gets an empty
                                // string.
                                mController.setRightTitleView(
                                    RankingTitle(
                                        tabs[selectedTabIndex].rankTypeTitle,
                                        if (selects.isNotEmpty() && selects.size > 1) selects[selectedSelectIndex].rankTitle else "",
                                    )
                                )
                            }
                            mStateHelper.showContent()
                            // Paging restarts at page 1 after every non-null success, including an
                            // empty tab list.
                            loadPage(1)
                        }
                    }
                    state == ResourceState.FailedState -> mStateHelper.showEmpty()
                    state is ResourceState.ErrorState -> {
                        // In this branch the refresh indicator is cleared only on ErrorState; the
                        // other states leave it as it is.
                        mBinding.rankingRefresh.isRefreshing = false
                        val desc = ErrorMessageHelper.describe(requireContext(), state.code, state.message)
                        // Only show the error page while nothing has been loaded yet
                        if (mController.adapter.itemCount == 0) {
                            mStateHelper.setErrorDesc(desc)
                            mStateHelper.showError()
                        } else {
                            // When items are already shown, the error text goes to f_2.w instead
                            // and the loaded list stays visible.
                            f_2.w(requireContext(), desc)
                        }
                    }
                }
            }
            6 -> ((target as CommentsViewModel).resultSubject as Observer<Any?>).onNext(value!!)
            7 -> (target as EndFragment).run {
                // Only ErrorState and SuccessState have branches, so Done and FailedState
                // emissions do nothing.
                when {
                    (value as Resource<Long>).state is ResourceState.ErrorState -> {
                        // The state is cast again here to read code and message from the
                        // ErrorState.
                        val error = value.state as ResourceState.ErrorState
                        val desc = ErrorMessageHelper.describe(requireContext(), error.code, error.message)
                        f_2.w(requireContext(), desc)
                    }
                    value.state == ResourceState.SuccessState -> {
                        f_2.w(requireContext(), resources.getString(R.string.like_success))
                    }
                }
            }
            // The emitted value is ignored, and Resource(true) is always pushed to collectChanges.
            8 -> (target as EndPageViewModel).collectChanges.onNext(Resource(true))
            9 -> (target as ReadingPreferenceFragment).run {
                val resource = value as Resource<List<Nothing>>
                val state = resource.state
                when {
                    state == ResourceState.Done -> stateHelper.reset()
                    state == ResourceState.SuccessState -> {
                        stateHelper.showContent()
                        // resource.data is passed to setNewData as it is, even when null.
                        adapter.setNewData(resource.data)
                    }
                    state == ResourceState.FailedState -> stateHelper.showEmpty()
                    state is ResourceState.ErrorState -> {
                        val desc = ErrorMessageHelper.describe(requireContext(), state.code, state.message)
                        stateHelper.showError()
                        stateHelper.setErrorDesc(desc)
                    }
                }
            }
            10 -> ((target as RewardsViewModel).rewardClicks as Observer<Any?>).onNext(value!!)
            11 -> (target as RewardsFragment).run {
                val resource = value as Resource<ShareInfo>
                val state = resource.state
                when {
                    // Done opens the loading dialog, and both SuccessState and ErrorState dismiss
                    // it.
                    state is ResourceState.Done -> loadingDialog.show()
                    state is ResourceState.SuccessState -> {
                        loadingDialog.dismiss()
                        // Sharing and WorkManagerHolder.onShareSuccess run only when data is
                        // non-null; a success without data just closes the dialog.
                        resource.data?.let {
                            ShareUtils.shareText(requireContext(), it.title, it.content, it.img, it.link)
                            WorkManagerHolder.onShareSuccess()
                        }
                    }
                    state is ResourceState.ErrorState -> {
                        loadingDialog.dismiss()
                        val desc = ErrorMessageHelper.describe(requireContext(), state.code, state.message)
                        f_2.w(context, desc)
                    }
                }
            }
            12 -> (target as SearchActivity).run {
                val search = (value as Pair<String, List<Nothing>>)
                // Results are applied only while the search box has non-empty text and focus.
                // Results that arrive after the box was cleared or lost focus are dropped.
                if (binding.searchView.text?.toString().isNullOrEmpty().not() && binding.searchView.hasFocus()) {
                    controller.setCurData(search.first, search.second)
                    binding.rvSearchBooks.visibility = View.VISIBLE
                }
            }
            13 -> (target as SearchHintFragment).run {
                val books = value as SearchHotBook
                // The title is hidden for an empty book list, but its text and the adapter data
                // are still replaced.
                mBinding.recommendTitle.visibility = if (books.books.isEmpty()) View.GONE else View.VISIBLE
                mBinding.recommendTitle.text = books.title
                posId = books.posId.toString()
                mAdapter.setNewData(books.books)
                // Each book triggers one book exposure and one recommend exposure, so n books give
                // n calls of each. The same index fills both position fields.
                books.books.forEachIndexed { index, book ->
                    sensorViewModel.value.reportBook(true, page = "search_explore", ItemSensorData(book.id.toString(), indexInPage = index, indexInGroup = index, recommendId = posId))
                    sensorViewModel.value.reportRecommend(true, posId, "search_explore", 0)
                }
            }
            14 -> ((target as SearchHintViewModel).hotWordsSubject as Observer<Any?>).onNext(value!!)
            15 -> (target as SearchResultFragment).run {
                // A null Recommend ends the branch before any state changes.
                val recommend = (value as Recommend?) ?: return@run
                // The list is cleared and refilled so it holds only the latest recommendation's
                // books.
                recommendBooks.clear()
                recommendBooks.addAll(recommend.data)
                // The recommendation's id, as a string, is stored in pendingQuery.
                pendingQuery = recommend.id.toString()
                mStateHelper.setEmptyRecommend(
                    getString(R.string.search_result_empty), recommend.name, GridLayoutManager(requireContext(), 3), emptyAdapter,
                    SearchResultItemClickListener(this@run, recommend),
                    SearchResultEdgeDecoration()
                )
                // The empty-state adapter receives the same books that were copied into
                // recommendBooks.
                emptyAdapter.setNewData(recommend.data)
            }
            16 -> (target as AccountSettingFragment).run {
                val result = (value as Resource<List<Nothing>>)
                when {
                    // Done shows the loading dialog with the linking message; SuccessState and
                    // ErrorState both dismiss it.
                    result.state == ResourceState.Done -> {
                        mLoadingDialog.message = getString(R.string.account_linking)
                        mLoadingDialog.show()
                    }
                    result.state == ResourceState.SuccessState -> {
                        mLoadingDialog.dismiss()
                        f_2.w(requireContext(), "Bind account successful")
                        // result.data is handed to updateAccountViews as it is after the success
                        // message.
                        updateAccountViews(result.data)
                    }
                    result.state is ResourceState.ErrorState -> {
                        mLoadingDialog.dismiss()
                        val error = (result).state as ResourceState.ErrorState
                        val desc = ErrorMessageHelper.describe(requireContext(), error.code, error.message)
                        f_2.w(requireContext(), desc)
                    }
                }
            }
            17 -> (target as BindEmailOrForgotPwdFragment).run {
                // The complete button is enabled exactly when the emitted text has at least one
                // character.
                setPwdRoot.btnComplete.isEnabled = (value as CharSequence).isNotEmpty()
            }
            // The value is cast to User, so any other payload throws before reaching
            // resendSubject.
            18 -> (target as BindEmailViewModel).resendSubject.onNext(value as User)
            19 -> (target as ChangeEmailFragment).run {
                val emailRoot = mInputEmailRoot
                // Restores the send-code controls: the progress is hidden, the button becomes
                // clickable again and the send text and background are reset.
                emailRoot.loadingProgress.visibility = View.GONE
                emailRoot.sendCodeButton.isClickable = true
                emailRoot.sendStatusText.text = getString(R.string.email_send_code)
                emailRoot.currentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit)
                // The check makes the move to VERIFY_CODE and the timer start happen once. A
                // repeat emission while already verifying only resets the controls and does not
                // restart resendTimer.
                if (viewModel.state.value != EmailState.VERIFY_CODE) {
                    viewModel.state.value = EmailState.VERIFY_CODE
                    resendTimer.start()
                }
            }
            20 -> (target as ResetPwdFragment).run {
                val completeRoot = setPwdRoot
                // Hides the completion progress and makes the complete button clickable again; the
                // value is not read.
                completeRoot.completeLoadingProgress.visibility = View.GONE
                completeRoot.btnComplete.isClickable = true
            }
            21 -> (target as SplashFragment).run {
                // With an empty actionUri the emission does nothing.
                if (actionUri.isNotEmpty()) {
                    // countDownTimer is nullable and is skipped when null; the back stack is
                    // popped and exitSignal fires before navigation.
                    countDownTimer?.cancel()
                    parentFragmentManager.popBackStack()
                    viewModel.exitSignal.onNext(Any())
                    // If UrlRouter cannot open the uri, LoginActivity is started instead.
                    if (!UrlRouter().openUrl(requireContext(), this.actionUri)) {
                        LoginActivity.launcher.start(requireContext())
                    }
                    val properties = JSONObject()
                    properties.put("action_uri", actionUri)
                    // sensorsDataApi is nullable, and the splash_click event is not sent when it
                    // is null.
                    SensorsAnalytics.sensorsDataApi?.track("splash_click", properties)
                }
            }
            // The emitted value is ignored; each emission just calls showBalanceTip.
            22 -> (target as WalletFragment).showBalanceTip()
            23 -> (target as WebReportDialog).run {
                val result = value as Resource<Message>
                when {
                    // SuccessState dismisses the dialog. Any other state, Done included, passes a
                    // message to f_2.w: the data's desc when it is non-empty, otherwise the common
                    // error string.
                    result.state == ResourceState.SuccessState -> dismiss()
                    result.data?.desc?.isNotEmpty() == true -> {
                        f_2.w(requireContext(), result.data?.desc)
                    }
                    else -> {
                        f_2.w(requireContext(), getString(R.string.error_hint_text_common))
                    }
                }
            }
            else -> (target as Ref.ObjectRef<Data>).run {
                val dailyRewards = value as VipDailyRewards
                // The three fields are joined with commas; for example, reward 5, desc "day 2" and
                // hasReceived true give "5,day 2,true".
                val text = "${dailyRewards.reward},${dailyRewards.desc},${dailyRewards.hasReceived}"
                // The result replaces the ref's element under the key OUTPUT_STR.
                element = workDataOf("OUTPUT_STR" to text)
            }
        }
    }
}
