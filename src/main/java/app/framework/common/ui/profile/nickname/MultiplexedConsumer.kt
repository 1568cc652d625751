/*
 * Routes callbacks from many screens and data stores through one RxJava Consumer. The integer type
 * passed to the constructor picks a branch, and that branch casts target and value to the classes
 * it expects. Most branches act on the UI of a fragment, dialog or view, or push the value into a
 * view model's subject. Two branches write to the local database: one for ad configs and one for
 * the last logged-in user. A type outside 0–17 goes to the else branch, which expects a CoreStore
 * target.
 */
package app.framework.common.ui.profile.nickname

import android.view.View
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.reading_preference.ReadingPreferenceViewModel
import app.framework.common.ui.search.hint.SearchHintViewModel
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.account.AccountSettingViewModel
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.wallet.WalletViewModel
import app.framework.common.view.actiondialog.DialogType6
import app.ui.binding.AccountBindingLayout
import app.ui.binding.CommentDialogBinding
import app.ui.binding.RankingFragmentBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.data.UserAccountRepository
import com.elritix.data.CoreStore
import com.elritix.data.RepositoryHolder
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.UserVipOwnerModel
import app.db.migration.AppDatabaseHolder
import entity.AdConfig as AdConfigEntity
import app.startup.ErrorMessageHelper
import io.reactivex.functions.Consumer
import app.book.model.BindAccount
import comment.Comment as CommentBookReview
import app.book.model.ItemMap
import app.book.model.Pagination
import app.book.model.User
import resource.Resource
import resource.ResourceState

/**
 * Nothing checks that type, target and value fit together, so a target or value of the wrong class
 * fails with ClassCastException only when accept runs.
 */
class MultiplexedConsumer(val target: Any, val type: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as NickNameFragment
                val name = value as String
                // This only shows the hint when the name is blank or whitespace-only. The value
                // still passes on, so the caller must filter it out; NickNameFragment adds a
                // filter after this step.
                if (name.toString().trim().isBlank() || name.trim().length == 0) {
                    f_2.w(fragment.context, fragment.getString(R.string.nickname_input_hint))
                }
            }
            1 -> {
                val fragment = target as RankingFragment
                // The list scrolls to the top only when the value equals 1. A null value or any
                // other number does nothing.
                val position = value as Int?
                if (position != null && position == 1) {
                    (fragment.binding!! as RankingFragmentBinding).rankingList.scrollToPosition(0)
                }
            }
            2 -> {
                val view = target as ReaderSettingView
                // The value is ignored, and the safe call does nothing when no menu listener is
                // set.
                view.menuEventListener?.onCatalogClick()
            }
            3 -> {
                val dialog = target as CommentsListDialog
                // Updates the comment list dialog for each loading state of a page of comments.
                val resource = value as Resource<Pagination<CommentBookReview>>
                val state = resource.state
                val pagination = resource.data
                if (state == ResourceState.Success) {
                    val loadingLayout = (dialog.binding!! as CommentDialogBinding).loadingLayout
                    loadingLayout.visibility = View.GONE
                    dialog.mStateHelper.showContent()
                    if (pagination != null) {
                        val list = pagination.data
                        val total = pagination.total
                        // Only when commentType is 5 does the title show the total count. In the
                        // NoData and Error branches it shows "0" or the error text.
                        if (dialog.commentType == 5) {
                            dialog.totalCount = total
                            val totalText = (dialog.binding!! as CommentDialogBinding).titleView
                            val string = dialog.getString(R.string.reader_dialog_comment_total_des)
                            totalText.text = String.format(string, dialog.totalCount.toString())
                        }
                        // While the adapter is loading more, the page is appended; otherwise it
                        // replaces the list, as for a first load or a refresh.
                        if (dialog.commentAdapter.isLoading) {
                            dialog.commentAdapter.addData(list)
                        } else {
                            dialog.commentAdapter.setNewData(list)
                        }
                        // For example, with total 45 and 45 rows held, loading more ends. With 20
                        // rows held, the load is marked complete so the next page can be
                        // requested.
                        if (total <= dialog.commentAdapter.data.size) {
                            dialog.commentAdapter.loadMoreEnd()
                        } else {
                            dialog.commentAdapter.loadMoreComplete()
                        }
                    }
                } else if (state is ResourceState.Empty) {
                    // The empty view appears only if nothing was loaded before; rows already
                    // loaded stay visible. In both cases loading more is ended.
                    if (dialog.commentAdapter.data.size == 0) {
                        dialog.mStateHelper.showEmpty()
                    } else {
                        dialog.mStateHelper.showContent()
                    }
                    dialog.commentAdapter.loadMoreEnd()
                } else if (state is ResourceState.Error) {
                    // The full error view replaces the list only when it is empty, so pages
                    // already shown stay visible. loadMoreFail is always called, and the message
                    // built from the state's code and desc is always passed on.
                    if (dialog.commentAdapter.data.isEmpty()) {
                        dialog.mStateHelper.showError()
                        if (dialog.commentType == 5) {
                            (dialog.binding!! as CommentDialogBinding).titleView.text =
                                dialog.getString(R.string.dialog_comment_error)
                        }
                    }
                    dialog.commentAdapter.loadMoreFail()
                    val context = dialog.requireContext()
                    val message = ErrorMessageHelper.getMessage(context, state.code, state.desc)
                    f_2.w(dialog.context, message)
                } else if (state == ResourceState.Loading) {
                    // A first load shows the content view, not an old empty or error view.
                    if (dialog.commentAdapter.data.isEmpty()) {
                        dialog.mStateHelper.showContent()
                    }
                } else if (state == ResourceState.NoData) {
                    // Unlike Empty, NoData shows the empty view even when rows were already
                    // loaded.
                    dialog.mStateHelper.showEmpty()
                    if (dialog.commentType == 5) {
                        val totalText = (dialog.binding!! as CommentDialogBinding).titleView
                        val string = dialog.getString(R.string.reader_dialog_comment_total_des)
                        totalText.text = String.format(string, "0")
                    }
                }
            }
            4 -> {
                val viewModel = target as ReadingPreferenceViewModel
                val error = value as Throwable
                val resultSubject = viewModel.resultSubject
                val code = androidx.appcompat.widget.h_2.b(error, "it", error)
                val desc = androidx.appcompat.widget.h_2.g(error, "desc")
                // The failure reaches resultSubject through onNext as an Error resource.
                // Subscribers get it as a normal item, and the subject itself is not ended with an
                // error.
                resultSubject.onNext(Resource(ResourceState.Error(code, desc)))
            }
            // Cases 5, 7, 10 and 12 only forward the value, or part of it, to a view model
            // subject.
            5 -> (target as SearchHintViewModel).listSubject.onNext(value as List<*>)
            6 -> {
                val fragment = target as AccountSettingFragment
                // The user is stored on the fragment first and then read back from the field.
                fragment.mUser = value as User
                val user = fragment.mUser
                // The email is shown only when it is both verified and not empty. Otherwise a
                // prompt to connect an email is shown.
                if (user.emailVerify && user.email.length > 0) {
                    (fragment.binding!! as AccountBindingLayout).emailName.text = f_2.m(user.email)
                } else {
                    (fragment.binding!! as AccountBindingLayout).emailName.text =
                        fragment.getString(R.string.account_email_to_connect)
                }
            }
            // Only the accounts list of the BindAccount is forwarded, not the whole object.
            7 -> (target as AccountSettingViewModel).accountsSubject.onNext((value as BindAccount).accounts)
            8 -> {
                val fragment = target as BindEmailOrForgotPwdFragment
                val progress = fragment.inputMailRoot.loadingProgress
                progress.visibility = View.GONE
                // After a code is sent, the send button is reset: the spinner is hidden, the label
                // is restored and the button can be clicked again.
                fragment.inputMailRoot.sendStatus.text = fragment.getString(R.string.email_send_code)
                fragment.inputMailRoot.sendCodeButton.isClickable = true
                val currentState = fragment.viewModel.state.value
                val state = EmailState.VERIFY_CODE
                // The timer starts only on a move into VERIFY_CODE. A second send while already in
                // that state does not restart the countdown.
                if (currentState != state) {
                    fragment.viewModel.state.value = state
                    fragment.resendTimer.start()
                }
            }
            9 -> {
                val fragment = target as ChangeEmailFragment
                f_2.w(fragment.requireContext(), fragment.getString(R.string.email_change_success))
                // Closes the whole hosting activity after the success message, not just the
                // fragment.
                fragment.requireActivity().finish()
            }
            10 -> (target as ChangeEmailViewModel).emailSubject.onNext(value as User)
            // The value is ignored; the wallet fragment handles the click itself.
            11 -> WalletFragment.onTopUpHistoryClick(target as WalletFragment)
            12 -> (target as WalletViewModel).listSubject.onNext(value as List<User>)
            13 -> {
                val dialog = target as DialogType6
                f_2.w(dialog.requireContext(), dialog.getString(R.string.library_book_full))
            }
            // Replaces the stored ad configs for the current user with the map just received,
            // keeping each page's lastShowTime.
            14 -> {
                val holder = target as RepositoryHolder
                val adsConfig = value as ItemMap
                val currentTimeMillis = System.currentTimeMillis()
                val store = holder.dataSource
                val preferences = store.cacheStore
                val storeUserId = store.getBalance()
                // Saves the current time under a key that joins the prefix with the result of
                // getBalance.
                preferences.putLong("ads_config_update_time:" + storeUserId, currentTimeMillis)
                val localSource = holder.dataSource.remoteStore
                val userId = holder.dataSource.getBalance()
                // The saved rows must be read before the delete further down, or there would be no
                // lastShowTime values left to copy.
                val savedConfigs = (localSource.first as AppDatabaseHolder).database.adConfigDao().getByUserId(userId)
                val configs = adsConfig.items.values.toList().map { ad ->
                    AdConfigEntity(
                        ad.id, userId, ad.platform, ad.page, ad.pageTitle, ad.desc, ad.reward, ad.showNum,
                        interval = ad.interval,
                        totalNum = ad.totalNum,
                        versionId = ad.versionId,
                        pageId = ad.pageId, advertisType = ad.advertisType,
                        nextAdIntervalTime = ad.nextAdIntervalTime
                    )
                }
                // Keep the locally stored value of configs that already exist for the same page
                for (config in configs) {
                    // Rows are matched only by page. If two saved rows share a page, the first one
                    // is used.
                    val saved = savedConfigs.firstOrNull { it.page == config.page }
                    if (saved != null) {
                        config.lastShowTime = saved.lastShowTime
                    }
                }
                (localSource.first as AppDatabaseHolder).database.adConfigDao().deleteByUserId(userId)
                (localSource.first as AppDatabaseHolder).database.adConfigDao().insertAll(configs)
            }
            15 -> {
                val repository = target as UserAccountRepository
                val localSource = repository.session.remoteStore
                // The value must be an AuthModel. deleteUser receives what q_2.P returns for it.
                localSource.deleteUser(kotlin.jvm.internal.q_2.P(value as AuthModel, 4))
            }
            16 -> {
                val books = target as List<String>
                for (book in books) {
                }
            }
            // Here the target is a callback, and it is called with the chapter model.
            17 -> (target as (ChapterDetailNewModel) -> Unit).invoke(value as ChapterDetailNewModel)
            else -> {
                val store = target as CoreStore
                val model = value as UserVipOwnerModel
                val localSource = store.remoteStore
                // Any other type code updates the VIP level and expiry time of the last logged-in
                // user from the model. Nothing happens if no such user is stored.
                val userDao = (localSource.first as AppDatabaseHolder).database.userDao()
                val user = userDao.getLastLoggedInUser()
                if (user != null) {
                    user.vipLevel = model.vipType
                    user.vipExpiredTime = model.expiryTime
                    userDao.updateUser(user)
                }
            }
        }
    }
}
