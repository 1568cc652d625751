/*
 * Serves as one RxJava Consumer that many subscriptions share: each instance is built with a fixed
 * target object and branch code, and accept uses the code to pick a handler. Each handler casts
 * the target and the emitted value to the types it expects. It then either updates that screen's
 * views and adapters or forwards the value, sometimes transformed, into one of the target's
 * subjects. Any code without its own branch falls to the final case, which treats the target as an
 * EndPageViewModel. If the code, the target type and the value type disagree, the cast fails and
 * the exception comes out of accept.
 */
package app.framework.common.ui.bookdetail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.framework.common.ui.bookdetail.index.BookDetailViewModel
import app.framework.common.ui.bookdetail.topfans.TopFansFragment
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.exclusive.ExclusiveViewModel
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.genre.more.GenreMoreViewModel
import app.framework.common.ui.gift.GiftsPackVoteViewModel
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.home.channel.ChannelRecommendFragment
import app.framework.common.ui.home.discount.DiscountViewModel
import app.framework.common.ui.home.more.HomeMoreFragment
import app.framework.common.ui.library.ActionTypeSixViewModel
import app.framework.common.ui.login.email.EmailLoginViewModel
import app.framework.common.ui.main.MainFragment
import app.framework.common.ui.mine.MineViewModel
import app.framework.common.ui.payment.CompleteOrder
import app.framework.common.ui.payment.dialog.DirectPaymentFragment
import app.framework.common.ui.payment.dialog.PaymentViewModel
import app.framework.common.ui.profile.ProfileEvent
import app.framework.common.ui.profile.ProfileViewModel
import app.framework.common.ui.profile.nickname.NickViewModel as NicknameViewModel
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.BookChapterViewModel
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.dialog.comment.CommentsViewModel
import app.framework.common.ui.reader.end.EndPageViewModel

import com.bumptech.glide.f_2
import com.storyteller.app.R
import com.elritix.domain.model.RankingSelect

import comment.Comment

import app.startup.ErrorMessageHelper

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

import io.reactivex.functions.Consumer

import com.elritix.common.transform.ExceptionTransform

import app.book.model.Message
import app.book.model.Pagination
import app.book.model.PaymentOrder
import app.book.model.PaymentResult
import app.book.model.RewardTopThree
import app.book.model.StoreRecommend
import app.book.model.User

import resource.Resource
import resource.ResourceState

/**
 * Consumer shared by several screens; [branch] selects which handler runs against [target].
 */
class SwitchConsumer(
    @JvmField val target: Any,
    @JvmField val branch: Int
) : Consumer<Any?> {

    /**
     * Each branch shadows the field with a local target of its concrete type and casts input
     * separately, so a given instance accepts only the value type its own branch casts to.
     */
    override fun accept(input: Any?) {
        when (branch) {
            3 -> {
                // Only the pair's second element is used, passed as text to f_2.w with the
                // fragment's context. The first element is ignored.
                val target = target as ChapterDownloadFragment
                val it = input as Pair<*, *>

                // The dialog is dismissed only when it is showing, so the handler can run whether
                // or not the loading dialog was opened.
                if (target.mSubscribeLoadingDialog.isShowing) {
                    target.mSubscribeLoadingDialog.dismiss()
                }
                f_2.w(target.requireContext(), it.second as CharSequence)
            }
            6 -> {
                val target = target as SubmitFeedBackFragment
                val it = input as TextViewAfterTextChangeEvent

                // A null editable counts as zero characters, so the counter still renders as
                // "0/500".
                val count = (it.editable?.length ?: 0)
                val s = "%s/500".format(count)
                val stringBuilder = SpannableStringBuilder(s)
                // The accent colour covers only the typed count, not the "/500" suffix. For
                // example, 37 characters give "37/500", which is six characters long, so the span
                // runs from 0 to 2.
                stringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            target.requireContext(),
                            R.color.colorAccent
                        )
                    ),
                    0,
                    s.length - 4,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                target.mBinding.editCount.text = stringBuilder

                // An empty field only dims the submit button to 0.4 alpha. Nothing here disables
                // it.
                target.mBinding.submit.alpha = if (count > 0) 1F else 0.4F
            }
            18 -> {
                val target = target as MainFragment
                val isHomeVisible = input as Boolean

                // The pay-up-to view needs all three conditions. For example, on the home tab with
                // products but mUpToValue 0, the navigation shows and pay-up-to stays hidden.
                val isPayUpToVisible = isHomeVisible && target.hasProducts() && target.mUpToValue > 0
                target.mBinding.navigation.isVisible = isHomeVisible
                target.mBinding.payUpTo.isVisible = isPayUpToVisible
            }
            21 -> {
                val target = target as DirectPaymentFragment
                val data = input as List<PaymentOrder>

                // forward each order to the purchase-complete stream
                if (data.isNotEmpty()) {
                    data.forEach {
                        // pendingCount is raised once per order before that order is emitted, so
                        // three orders add three to it.
                        target.pendingCount.getAndIncrement()
                        "ensureSubscribe: purchaseComplete channel --> " + it.channel
                        // Each CompleteOrder pairs the app's package name with the order's sku,
                        // payment note, id and channel.
                        target.viewModel.purchaseSubject.onNext(
                            CompleteOrder(
                                target.requireContext().packageName,
                                it.skuId,
                                it.paymentNote,
                                it.id,
                                it.channel
                            )
                        )
                    }
                }
            }
            7 -> {
                val target = target as UserFeedBackFragment
                val it = input as Resource<*>
                target.apply {
                    // An in-progress pull-to-refresh marks the result as a fresh first page: it
                    // replaces the list and ends the spinner. Without a refresh, results are
                    // appended as the next page.
                    when (it.state) {
                        ResourceState.SuccessState -> {
                            stateHelper?.showContent()
                            it.data?.let {
                                if (mBinding.feedRefresh.isRefreshing) {
                                    mBinding.feedRefresh.isRefreshing = false
                                    adapter.setNewData(it.uncheckedCast())
                                } else {
                                    adapter.addData(it.uncheckedCast<Collection<Nothing>>())
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // loadMoreComplete runs on success even when data is null, so the
                            // load-more footer is released either way.
                            adapter.loadMoreComplete()
                        }
                        ResourceState.Done -> {
                        }
                        // With no rows the empty view is shown. With rows already loaded, Empty
                        // means no further pages, so the footer switches to its end state.
                        ResourceState.Empty -> {
                            mBinding.feedRefresh.isRefreshing = false
                            if (adapter.data.isEmpty()) {
                                stateHelper?.showEmpty()
                            } else {
                                stateHelper?.showContent()
                                adapter.loadMoreEnd()
                            }
                        }
                        is ResourceState.ErrorState -> {
                            // The full-screen error view replaces the list only when nothing is
                            // loaded. Otherwise the rows stay and only the footer reports failure.
                            mBinding.feedRefresh.isRefreshing = false
                            if (adapter.data.size == 0) {
                                stateHelper?.showError()
                            }
                            adapter.loadMoreFail()
                        }
                        else -> {
                            // Any other state, including the one a refresh starts with, only stops
                            // the refresh spinner.
                            mBinding.feedRefresh.isRefreshing = false
                        }
                    }
                }
            }
            25 -> {
                val it = input as Resource<*>

                val target = target as RankingFragment
                // The loading flag is cleared before looking at the state, so every emission ends
                // the current load-more attempt.
                target.loadMoreListener.setIsLoadMore(false)
                when (it.state) {
                    ResourceState.Done -> {
                        // Done resets the page state helper only when no pull-to-refresh is
                        // running, so a refresh keeps its own indicator.
                        if (!target.mBinding.rankingRefresh.isRefreshing) {
                            target.mBookStateHelper.reset()
                        }
                    }
                    ResourceState.SuccessState -> {
                        target.mBinding.rankingRefresh.isRefreshing = false
                        // Page 1 replaces the controller's data. The rank id comes from rankMap()
                        // by selectedTab, then the entry at selectedItem, and falls back to 0 when
                        // the tab has no list.
                        if (target.requestParams.page == 1) {
                            it.data?.let {
                                target.mController.resetLoadMoreState()
                                target.mController.setShowEmpty(false)
                                target.mController.setData(
                                    (target.rankMap()[target.selectedTab] as List<RankingSelect>?)?.get(
                                        target.selectedItem
                                    )?.rankId ?: 0, it.uncheckedCast()
                                )
                                // After replacing page 1 the list jumps to the top so the new
                                // ranking starts from its first entry.
                                target.mBinding.rankingList.scrollToPosition(0)
                                target.mBookStateHelper.showContent()
                            }
                        } else {
                            // Later pages pass their data to setData with the same rank id. A null
                            // payload stops further load-more requests instead.
                            it.data?.let {
                                target.mController.resetLoadMoreState()
                                target.mController.setData(
                                    (target.rankMap()[target.selectedTab] as List<RankingSelect>?)?.get(
                                        target.selectedItem
                                    )?.rankId ?: 0, it.uncheckedCast()
                                )
                            } ?: kotlin.run {
                                target.loadMoreListener.setHasMoreData(false)
                            }
                        }
                    }
                    ResourceState.Empty -> {
                        // Empty ends paging: the footer shows its end state and the listener stops
                        // asking for more.
                        target.mController.showLoadMoreEnded()
                        target.loadMoreListener.setHasMoreData(false)
                    }
                    // FailedState shows the controller's empty state, with an empty list for the
                    // current rank id, while the page helper still shows content.
                    ResourceState.FailedState -> {
                        target.mBinding.rankingRefresh.isRefreshing = false
                        target.mController.resetLoadMoreState()
                        target.mController.setShowEmpty(true)
                        target.mController.setData(
                            (target.rankMap()[target.selectedTab] as List<RankingSelect>?)?.get(
                                target.selectedItem
                            )?.rankId ?: 0, emptyList()
                        )
                        target.mBookStateHelper.showContent()

                    }
                    is ResourceState.ErrorState -> {
                        target.mBinding.rankingRefresh.isRefreshing = false
                        // A page-1 error shows the resolved message and the error view. A later
                        // page only marks the footer failed. Both paths stop further paging.
                        if (target.requestParams.page == 1) {
                            f_2.w(
                                target.requireContext(),
                                ErrorMessageHelper.errorMessage(target.requireContext(), it.state.code, it.state.desc)
                            )
                            target.mBookStateHelper.showError()
                        } else {
                            target.mController.showLoadMoreFailed()
                        }
                        target.loadMoreListener.setHasMoreData(false)
                    }
                    else -> {}
                }
            }
            11 -> {
                val target = target as GiftWallFragment
                val data = input as List<*>

                // needsRefresh chooses between replacing the list and appending to it. The flag is
                // cleared after the scroll, so later batches append.
                if (!target.needsRefresh) target.adapter.addData(data.uncheckedCast<Collection<Nothing>>()) else target.adapter.setNewData(
                    data.uncheckedCast()
                )
                if (target.needsRefresh) {
                    target.binding!!.giftListRv.scrollToPosition(0)
                    target.needsRefresh = false
                }
                // Fewer than 15 items mark the last page. For example, 12 items end load-more,
                // while exactly 15 leave it open for another request.
                if (data.size < 15) {
                    target.adapter.loadMoreEnd()
                } else {
                    target.adapter.loadMoreComplete()
                }
                // The refresh spinner stops after every batch, whether it replaced the list or was
                // appended.
                target.binding!!.giftListRefresh.isRefreshing = false
            }
            2 -> {
                val target = target as TopFansFragment
                val it = input as Resource<*>

                target.apply {
                    when (it.state) {
                        // The content view, new data and spinner stop are applied only when data
                        // is non-null. A success without data changes nothing.
                        ResourceState.SuccessState -> {
                            it.data?.let {
                                stateHelper?.showContent()
                                controller.setData(it.uncheckedCast())
                                binding!!.refreshLayout.isRefreshing = false
                            }
                        }
                        // FailedState is shown as the empty view rather than the error view.
                        ResourceState.FailedState -> {
                            stateHelper?.showEmpty()
                            binding!!.refreshLayout.isRefreshing = false
                        }
                        ResourceState.Done -> {
                            stateHelper?.reset()
                        }
                        is ResourceState.ErrorState -> {
                            // The error text is built from the state's code and desc, then set on
                            // the error view right after showing it.
                            val error = ErrorMessageHelper.errorMessage(requireContext(), it.state.code, it.state.desc)
                            stateHelper?.showError()
                            stateHelper?.setErrorDesc(error)
                            binding!!.refreshLayout.isRefreshing = false
                        }
                        else -> {
                        }
                    }
                }

            }
            23 -> {
                val target = target as ProfileViewModel
                val error = input as Throwable

                // The throwable is reduced to a code and description, and the screen receives them
                // as a single ShowMessage event.
                val resolvedError = ExceptionTransform.resolveError(error)
                target.events.onNext(
                    ProfileEvent.ShowMessage(
                        resolvedError.code,
                        resolvedError.desc
                    )
                )
            }
            24 -> {
                val target = target as NicknameViewModel
                val userInfo = input as User

                // The user is passed through unchanged.
                target.userInfo.onNext(userInfo)
            }
            14 -> {
                val target = target as DiscountViewModel
                val it = input as Resource<*>

                // The next page id is stored before the result is emitted, so a subscriber that
                // reads page synchronously already sees the new value. A null payload resets it to
                // 0.
                target.page = (it.data as StoreRecommend?)?.nextId ?: 0
                target.bookResults.onNext(it.uncheckedCast())
            }
            28 -> {
                val target = target as CommentsViewModel
                val pair = input as Pair<Int, Comment>
                val comment = pair.second

                // The request asks for the opposite of the current vote. The local comment is
                // changed only after a response with code 0. For example, unvoted with 10 votes
                // becomes voted with 11; undoing it returns to 10. A nonzero code or a failed call
                // emits the same, untouched pair on pageResults as well.
                target.disposables.add(target.commentRepository.likeComment(comment.commentId, !comment.isVoted)
                    .doOnSuccess { response ->
                        if (response.code == 0) {
                            // voteNum reads isVoted after this flip, so the sign follows the new
                            // state. Swapping the two lines would invert the change.
                            comment.isVote = if (comment.isVoted) 0 else 1
                            comment.voteNum = comment.voteNum + if (comment.isVoted) 1 else -1
                            target.pageResults.onNext(Resource(pair))

                        } else {
                            target.pageResults.onNext(Resource(pair))
                        }
                    }
                    .doOnError {
                        // A failed call emits the same unmodified pair that a nonzero code emits.
                        target.pageResults.onNext(Resource(pair))
                    }.subscribe())
            }
            13 -> {
                val target = target as ChannelRecommendFragment
                val it = input as Resource<*>

                target.apply {
                    // The load-more flag is cleared first so every state ends the pending request.
                    loadmoreListener.setIsLoadMore(false)
                    when (it.state) {
                        ResourceState.SuccessState -> {
                            it.data?.let {
                                if (channelController.hasMoreBooks()) {
                                    channelController.addMoreBooks(it.uncheckedCast())
                                } else {
                                    channelController.addMoreBooks(it.uncheckedCast())
                                }
                            }
                        }

                        ResourceState.Done -> {
                        }

                        ResourceState.Empty -> {
                            // Empty stops the listener and shows the ended footer. Errors only
                            // mark the footer failed and leave paging enabled.
                            loadmoreListener.setHasMoreData(false)
                            channelController.showLoadMoreEnded()
                        }

                        is ResourceState.ErrorState -> channelController.showLoadMoreFailed()

                        else -> {
                        }
                    }
                }
            }
            10 -> {
                val target = target as GiftsPackVoteViewModel
                // The reward data is forwarded unchanged.
                target.rewardSubject.onNext(input as RewardTopThree)
            }
            4 -> {
                val target = target as ChapterDownloadManageFragment
                // The emitted value is ignored; each emission only opens the delete dialog.
                with(ChapterDownloadManageFragment) { target.showDeleteDialog() }
            }
            0 -> {
                val target = target as BookDetailAuthViewModel
                // The input is ignored; each emission pushes a new Resource onto messageSubject.
                target.messageSubject.onNext(Resource(""))
            }
            22 -> {
                val target = target as PaymentViewModel
                // The result is forwarded with its type left to the subject.
                target.resultSubject.onNext(input.uncheckedCast())
            }
            15 -> {
                val target = target as HomeMoreFragment
                // The emitted value is handed to the fragment's own state handler.
                target.onStateChanged(input.uncheckedCast())
            }
            26 -> {
                val target = target as ReaderSettingView
                // The input is ignored. Nothing happens when no menu listener is set.
                target.menuEventListener?.onDisplaySettingsClick()
            }
            8 -> {
                val target = target as GenreFragment
                // The input is ignored; each emission reloads the genres.
                target.viewModel.loadGenres()
            }
            9 -> {
                val target = target as GenreMoreViewModel
                val it = input as Resource<*>

                // Unlike the discount branch, the result is emitted before page is updated. A null
                // payload resets the page to 0.
                target.refreshSubject.onNext(it.uncheckedCast())
                target.page = (it.data as Pagination<*>?)?.next ?: 0
            }
            12 -> {
                val target = target as HistoryFragment
                // The dialog opens only when the history list has entries, so an empty list gives
                // nothing to delete.
                if (target.mAdapter.data.isNotEmpty()) {
                    target.deleteDialog.show(
                        target.parentFragmentManager,
                        target.getString(R.string.library_delete_history_dialog_hint)
                    )
                }
            }
            5 -> {
                (target as ExclusiveViewModel).channelsSubject.onNext(input.uncheckedCast())
            }
            // The book ids are forwarded unchanged.
            16 -> {
                val target = target as ActionTypeSixViewModel
                target.bookIds.onNext(input.uncheckedCast())
            }
            1 -> {
                val target = target as BookDetailViewModel
                val it = input as User
            }
            17 -> {
                val target = target as EmailLoginViewModel
                val error = input as Throwable
                // The throwable's resolved code and description are wrapped into a Message and
                // sent on loginSuccesses.
                target.loginSuccesses.onNext(ExceptionTransform.resolveError(error).code.run {
                    Message(
                        this,
                        ExceptionTransform.resolveError(error).desc
                    )
                })
            }
            27 -> {
                val target = target as BookChapterViewModel
                target.chaptersSubject.onNext(input.uncheckedCast())
            }
            19 -> {
                // Nothing is emitted here: the order's channel is written into the incoming
                // result's payload, changing that object in place.
                val target = target as CompleteOrder
                (input as PaymentResult).payload = target.channel
            }
            20 -> {
                val target = target as MineViewModel
                // The banner data is forwarded unchanged.
                target.bannerSubject.onNext(input.uncheckedCast())
            }
            else -> {
                // This case covers every code not listed above. The resolved code and description
                // become an ErrorState resource on collectChanges.
                val target = target as EndPageViewModel
                val error = input as Throwable
                target.collectChanges.onNext(
                    Resource(
                        ResourceState.ErrorState(
                            ExceptionTransform.resolveError(error).code,
                            ExceptionTransform.resolveError(error).desc
                        )
                    )
                )
            }
        }
    }
}

/**
 * Casts to the type the receiving call expects; element types are erased at runtime.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
