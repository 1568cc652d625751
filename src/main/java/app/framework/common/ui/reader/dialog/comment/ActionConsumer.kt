/*
 * Routes each value emitted to an RxJava subscriber to one of many screen, view-model or
 * repository handlers, chosen by the integer kind given at construction. Each branch casts target
 * and value to the types that kind expects, so pairing a kind with the wrong target or stream
 * fails at the first cast. Most screen branches switch on Resource.state and turn an ErrorState's
 * code and desc into text through ErrorMessageHelper. Other branches push the value into a subject
 * or emitter, fill a list, update views, or write a book row into the shelf database. Any kind
 * other than 0 through 18 reaches the final branch, which updates the account on a CoreStore.
 */
package app.framework.common.ui.reader.dialog.comment

import android.view.View

import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.rewards.RewardsViewModel
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.search.result.SearchResultViewModel
import app.framework.common.ui.settings.SettingsViewModel
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.email.EmailState
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.splash.SplashFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment
import app.framework.common.ui.web.WebReportDialog

import androidx.appcompat.widget.h_2

import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.KeyedCache
import com.elritix.data.BookshelfRepository
import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel

import comment.PostCommentResult

import app.ui.binding.HotWordItemBinding as ItemHotSearchBinding

import app.db.migration.AppDatabaseHolder
import app.db.migration.ShelfReorderTask

import io.reactivex.FlowableEmitter

import app.book.entity.BookShelfEntity
import app.book.entity.ImageEntity

import app.startup.ErrorMessageHelper

import io.reactivex.functions.Consumer

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.ShareUtils
import group.deny.app.util.AppUtils

import java.io.File

import kotlin.jvm.internal.q_2

import app.book.model.Book
import app.book.model.EndPageBook
import app.book.model.Message
import app.book.model.Pagination
import app.book.model.Recommend
import app.book.model.ShareInfo

import resource.Resource
import resource.ResourceState

import work.WorkManagerHolder

/**
 * Subscriber shared by several screens; [kind] selects which handler receives the value.
 */
class ActionConsumer(@JvmField val target: Any, @JvmField val kind: Int) :
    Consumer<Any> {
    /**
     * Kinds are matched exactly, and the casts are unchecked until they run, so a null value or a
     * value of another type throws an exception instead of being skipped.
     */
    override fun accept(value: Any?) {
        when (kind) {
            // Handles the result of posting a comment: an error is passed to f_2.w as text, and
            // success resets the input area and records analytics.
            0 -> {
                val target = this.target as CommentFloatFragment
                val it = value as Resource<*>

                // States other than ErrorState and SuccessState are ignored here, so this branch
                // changes nothing while a post is in progress.
                when (it.state) {
                    is ResourceState.ErrorState -> {
                        val it1 = it.state as ResourceState.ErrorState
                        val message = ErrorMessageHelper.getErrorMessage(target.requireContext(), it1.code, it1.desc)
                        f_2.w(target.context, message)
                    }
                    is ResourceState.SuccessState -> {
                        // Focus is cleared and the keyboard hidden while the input area is swapped
                        // for the trigger bar (inputGroup).
                        target.mBinding.commentEdit.clearFocus()

                        // The trigger bar is made visible before the real input row is hidden, so
                        // the two rows swap within one pass.
                        target.mBinding.inputGroup.visibility = View.VISIBLE
                        target.mBinding.realInputGroup.visibility = View.GONE

                        AppUtils.showKeyboard(target.mBinding.commentEdit, false)
                        f_2.w(target.context, target.resources.getString(R.string.detail_comment_success))
                        // The cast is nullable, so a success with no data still reaches the
                        // tracker with null.
                        val commentResult = it.data as PostCommentResult?
                        val typeValue = target.type.toString()
                        // bookId and chapterId are turned into strings for the tracker, while
                        // mChapterCode is passed as it stands.
                        val bookIdValue = target.bookId.toString()
                        val chapterIdValue = target.chapterId.toString()
                        val codeValue = target.mChapterCode
                        AnalyticsTracker.commentSuccess(
                            typeValue,
                            bookIdValue,
                            chapterIdValue,
                            codeValue,
                            commentResult
                        )

                    }
                    else -> {}
                }
                
            }
            // Share flow for the end page: the loading dialog is shown on Done and dismissed on
            // success or error.
            1 -> {
                val target = this.target as EndFragment
                val it = value as Resource<*>

                when (it.state) {
                    is ResourceState.Done -> target.loadingDialog.show()
                    is ResourceState.SuccessState -> {
                        target.loadingDialog.dismiss()
                        (it.data as ShareInfo?)?.run {
                            ShareUtils.shareText(
                                target.requireContext(),
                                title,
                                content,
                                img,
                                link,
                            )
                            // The share work hook and analytics run only after shareText returns,
                            // and only when ShareInfo is present.
                            WorkManagerHolder.onShareSuccess()
                            AnalyticsTracker.shareSuccess(
                                target.bookId.toString()
                            )
                        }
                    }
                    is ResourceState.ErrorState -> {
                        target.loadingDialog.dismiss()
                        val it1 = it.state as ResourceState.ErrorState
                        val message = ErrorMessageHelper.getErrorMessage(target.requireContext(), it1.code, it1.desc)
                        f_2.w(target.requireContext(), message)
                    }
                    else -> {}
                }
                
            }
            // Each EndPageBook is appended as it arrives; nothing is checked, so duplicates stay
            // and the list keeps emission order.
            2 -> {
                val target = this.target as MutableList<Any>
                val it = value as EndPageBook

                target.add(it)
                
            }
            // Converts a stream failure into an ErrorState on loadingState; the code and desc are
            // taken from h_2.b and h_2.g applied to the throwable.
            3 -> {
                val target = this.target as RewardsViewModel
                val it = value as Throwable

                val code = h_2.b(it, "it", it)
                val desc = h_2.g(it, "desc")
                target.loadingState.onNext(
                    Resource(
                        ResourceState.ErrorState(
                            code,
                            desc
                        )
                    )
                )
                
            }
            // On success the reward data is read as an Int, with null becoming 0: data 5 calls
            // markReady(5), and null calls markReady(0).
            4 -> {
                val target = this.target as RewardsFragment
                val it = value as Resource<*>

                when (it.state) {
                    is ResourceState.SuccessState -> {
                        f_2.w(target.requireContext(), target.getString(R.string.mission_rewards_ad_success))
                        target.controller.markReady(it.data as Int? ?: 0)
                    }
                    is ResourceState.ErrorState -> {
                        val message = ErrorMessageHelper.getErrorMessage(
                            target.requireContext(),
                            (it.state as ResourceState.ErrorState).code,
                            (it.state as ResourceState.ErrorState).desc
                        )
                        f_2.w(target.requireContext(), message)
                    }
                    else -> {}
                }
                
            }
            // Rebuilds the hot search words; mHintDataList is replaced in full instead of merged.
            5 -> {
                val target = this.target as SearchHintFragment
                val it = value as List<String>

                target.mHintDataList.clear()
                target.mHintDataList.addAll(it)

                // Old rows are removed before any new ones are inflated, so repeated emissions do
                // not stack duplicate views.
                target.mBinding.hotContainer.removeAllViews()

                // An empty list hides both the title and the container, leaving no empty section
                // on screen.
                if (it.isEmpty()) {
                    target.mBinding.hotContainer.visibility = View.GONE
                    target.mBinding.hotTitle.visibility = View.GONE
                } else {
                    target.mBinding.hotTitle.visibility = View.VISIBLE
                    target.mBinding.hotContainer.visibility = View.VISIBLE

                    for ((index, hintData) in it.withIndex()) {
                        ItemHotSearchBinding.inflate(target.layoutInflater).apply {
                            // Only the first two words get the icon: for four words, indexes 0 and
                            // 1 show it and 2 and 3 hide it.
                            icon.visibility = if (index < 2) View.VISIBLE else View.GONE
                            word.text = hintData
                            target.mBinding.hotContainer.addView(root)
                        }
                    }
                }
                
            }
            // Handles one page of search results for the paging list.
            6 -> {
                val target = this.target as SearchResultFragment
                val it = value as Resource<*>

                // The load-more flag is cleared before the state is checked, so every outcome
                // releases it, including errors.
                target.loadMoreListener.setIsLoadMore(false)

                when (it.state) {
                    is ResourceState.SuccessState -> {
                        val list = (it.data as Pagination<app.search.model.SearchBook>?)?.data
                        // A null pagination or list changes nothing further, while an empty list
                        // ends paging the same way as the Empty state.
                        if (list != null) {
                            if (list.isEmpty()) {
                                target.mStateHelper.showContent()
                                target.loadMoreListener.setHasMoreData(false)
                                target.controller.showLoadMoreEnded()
                            } else {
                                // A non-empty page is appended and setHasMoreData is left
                                // unchanged, so scrolling may request the next page.
                                target.controller.addBooks(list)
                            }
                        }
                    }
                    is ResourceState.Empty -> {
                        target.mStateHelper.showContent()
                        target.loadMoreListener.setHasMoreData(false)
                        target.controller.showLoadMoreEnded()
                    }
                    is ResourceState.ErrorState -> {
                        val it1 = it.state as ResourceState.ErrorState
                        val message = ErrorMessageHelper.getErrorMessage(target.requireContext(), it1.code, it1.desc)
                        f_2.w(target.requireContext(), message)
                        // After the error text is passed to f_2.w, the footer is switched to its
                        // failed state so the user can retry.
                        target.controller.showLoadMoreFailed()
                    }
                    is ResourceState.FailedState -> target.controller.showLoadMoreEnded()
                    else -> {}
                }
                
            }
            // Forwards each Recommend into stateSubject unchanged.
            7 -> {
                val target = this.target as SearchResultViewModel
                val it = value as Recommend

                target.stateSubject.onNext(it)
                
            }
            8 -> {
                val target = this.target as SettingsViewModel
                val it = value as Resource<*>

                // The generic cast is not checked at run time, so a Resource holding some other
                // type reaches subscribers as it is.
                target.versionSubject.onNext(it as Resource<app.book.model.AppVersionNew>)
                
            }
            9 -> {
                val target = this.target as AccountSettingFragment
                val it = value as List<String?>

                // The list may hold null entries, and it is passed to updateAccountViews
                // unchanged.
                target.updateAccountViews(it)
                
            }
            // Reacts to each change in the email text.
            10 -> {
                val target = this.target as ChangeEmailFragment
                val it = value as CharSequence

                target.mInputEmailRoot.clearEmailIcon.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE

                // All three checks must pass: the text is non-empty, f_2.p returns true for it,
                // and the code field is non-empty; an email with an empty code field leaves the
                // button disabled.
                target.mInputEmailRoot.sendCodeButton.isEnabled =
                    (it.isNotEmpty() && f_2.p(it)) && target.mVerifyCodeRoot.codeField.text.toString()
                    .isNotEmpty()
            }
            11 -> {
                val target = this.target as ChangeEmailViewModel
                val it = value as Throwable

                // q_2.w is applied to the throwable twice, once to get the code and once to get
                // the desc for the Message.
                target.resultSubject.onNext(Message(q_2.w(it).code, q_2.w(it).desc))
                
            }
            // The Message value is not read; any emission hides the progress, makes the button
            // clickable again and moves the view model to SET_PWD.
            12 -> {
                val target = this.target as ResetPwdFragment
                val it = value as Message

                target.verifyCodeRoot.loadingProgress.visibility = View.GONE
                target.verifyCodeRoot.continueButton.isClickable = true

                target.viewModelLazy.setState(EmailState.SET_PWD)
            }
            13 -> {
                val target = this.target as SplashFragment
                val it = value as Unit

                // The timer is cancelled before onFinish is called directly, so its finish logic
                // runs now; when countDownTimer is null, neither call happens.
                target.countDownTimer?.cancel()
                target.countDownTimer?.onFinish()
                
            }
            // Handles a page of chapter subscription records, both from pull-to-refresh and from
            // load-more.
            14 -> {
                val target = this.target as ChapterSubscribeFragment
                val it = value as Resource<*>

                when (it.state) {
                    is ResourceState.Done -> if (target.mBinding.recordRefresh.isRefreshing)
                        target.mStateHelper.reset()
                    is ResourceState.SuccessState -> {
                        val data = it.data as List<Nothing>?
                        data?.let { resources ->
                            target.adapter.loadMoreComplete()
                            if (resources.isEmpty()) {
                                // An empty page with no rows yet shows the empty view; an empty
                                // page after earlier rows keeps the content and ends load-more.
                                if (target.adapter.data.size == 0) {
                                    target.mStateHelper.showEmpty()
                                } else {
                                    target.mStateHelper.showContent()
                                    target.adapter.loadMoreEnd()
                                }
                            } else {
                                target.mStateHelper.showContent()
                                if (target.mBinding.recordRefresh.isRefreshing) {
                                    // While refreshing, the page replaces the adapter's rows;
                                    // otherwise it is appended after them.
                                    target.adapter.setNewData(resources)
                                } else {
                                    target.adapter.addData(resources)
                                }
                            }
                        }

                        if (data == null) {
                            // A null payload also ends load-more, so the list stops asking for
                            // pages.
                            target.adapter.loadMoreEnd()
                        }
                        // The refresh spinner is cleared after every success, whether the data was
                        // null, empty or full.
                        target.mBinding.recordRefresh.isRefreshing = false
                    }
                    is ResourceState.ErrorState -> {
                        val it1 = it.state as ResourceState.ErrorState
                        val errorDesc = ErrorMessageHelper.getErrorMessage(target.requireContext(), it1.code, it1.desc)
                        // The description is set before showError so the error view opens with the
                        // right text.
                        target.mStateHelper.setErrorDesc(errorDesc)
                        target.mStateHelper.showError()
                    }
                    else -> {}
                }
                
            }
            15 -> {
                val target = this.target as WebReportDialog
                val it = value as Unit

                // The description is trimmed, so text of only spaces is sent as an empty string.
                val desc = target.mBinding.inputEdit.text.toString().trim()
                // A photo is attached only when the error box is checked and photoFilePath is not
                // blank; in any other case null is sent.
                if (target.mBinding.errorCheckBox.isChecked) {
                    target.mViewModel.uploadReport(
                        desc,
                        target.webUrl,
                        if (target.photoFilePath.isBlank()) null else File(target.photoFilePath)
                    )
                } else {
                    target.mViewModel.uploadReport(desc, target.webUrl, null)
                }
                
            }
            16 -> {
                val target = this.target as (Any?) -> Unit
                val it = value as MessageModel

                // The callback receives whatever q_2.K returns for the MessageModel, not the model
                // itself.
                target(q_2.K(it))
                
            }
            17 -> {
                val target = this.target as FlowableEmitter<Any>
                val it = value as String

                // The incoming string is not forwarded. Every emission pushes KeyedCache.latest.
                target.onNext(KeyedCache.latest)
                
            }
            // Puts a book on the current user's shelf unless it is already there.
            18 -> {
                val target = this.target as BookshelfRepository
                val it = value as Book

                val localStore = target.session.remoteStore
                val bookUserId = target.session.getBalance()
                val bookFolder = target.session.remoteStore.findChapterTitle(target.session.getBalance())
                val database = (localStore.first as AppDatabaseHolder).database
                // The book is looked up by user and by tid, which holds the book id as a string.
                val bFile = database.bookShelfDao().getBookByTid(bookUserId, it.id.toString())
                // Both maxima are read before any reorder and are not read again, which matters
                // only for the insert branch, and that branch runs only when no row was found.
                val bookOrder = database.bookShelfDao().getMaxOrder(bookUserId)
                val bookOther = database.bookShelfDao().getMaxOrderFile(bookUserId)

                // A reorder runs only for a book already on the shelf when either maximum is
                // 10000f or higher; a max order of 10000f with any tid match runs ShelfReorderTask
                // in a transaction.
                if (bFile != null && (bookOrder >= 10000f || bookOther >= 10000f)) {
                    database.runInTransaction(ShelfReorderTask(localStore, bookUserId))
                }

                // Add the book to the user's shelf when it is not there yet.
                if (bFile == null) {
                    val shelf =
                        BookShelfEntity()
                    shelf.userId = bookUserId
                    shelf.sectionId = it.sectionId
                    shelf.bookUpdate = it.updateTime
                    shelf.bookStatus = it.status
                    shelf.bookChapters = it.chapterCount
                    shelf.lastChapterId = it.lastChapterId
                    shelf.lastChapterTitle = it.lastChapterTitle
                    shelf.bookId = it.id
                    shelf.bookName = it.name
                    shelf.subClassName = it.subclassName
                    // The cover keeps only the vertical image, and a missing cover leaves the
                    // field null.
                    shelf.cover = it.cover?.let { it1 -> ImageEntity(it1.vert) }

                    shelf.tId = it.id.toString()
                    shelf.folderName = bookFolder
                    // The new book goes just after the current maxima: a max order of 7f gives 8f,
                    // and the same rule applies to orderFile.
                    shelf.orderFile = bookOther.plus(1f)
                    shelf.order = bookOrder.plus(1f)
                    shelf.top = 0
                    // The creation time is stored in whole seconds, not milliseconds.
                    shelf.createTime = System.currentTimeMillis() / 1000
                    shelf.bookUpdateState = false

                    database.bookShelfDao().insertBook(shelf)
                }

                
            }
            else -> {
                // Any kind not matched above lands here, so the target must be a CoreStore and the
                // value a BalanceModel.
                val target = this.target as CoreStore
                val it = value as BalanceModel
                // Coin, premium and dedicatedPremium are passed together to a single updateAccount
                // call.
                target.remoteStore.updateAccount(it.coin, it.premium, it.dedicatedPremium)
            }
        }
    }
}
