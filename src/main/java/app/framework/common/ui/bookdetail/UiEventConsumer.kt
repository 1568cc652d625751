/*
 * Routes values emitted by RxJava streams to the screens and view models of the app. Each instance
 * pairs a target object with a recordId, and accept casts the target to the one type that recordId
 * selects, then runs that case's handler on the value. Some cases forward the value into a subject
 * the view model exposes. Others change views, adapters, dialogs or navigation on a fragment
 * directly, so they must be delivered on the main thread while the fragment still has its views. A
 * target that does not match its recordId fails with a ClassCastException at the first cast, as
 * does a value of the wrong type for a case that reads it.
 */
package app.framework.common.ui.bookdetail

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.bookdetail.topfans.TopFansFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.discover.EventPopupDialogFragment
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.download.DownloadViewModel
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailViewModel
import app.framework.common.ui.genre.GenreViewModel
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.giftwall.GiftWallActivity
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.home.tag.TagBookListFragment
import app.framework.common.ui.home.tag.TagListViewModel
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.main.PaymentViewModel as MainPaymentViewModel
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.payment.PaymentViewModel
import app.framework.common.ui.payment.UpToFragment
import app.framework.common.ui.payment.dialog.DirectPaymentFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.premium.PremiumListFragment
import app.framework.common.ui.profile.ProfileEvent
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.profile.nickname.NickNameFragment
import comment.Comment
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import com.storyteller.app.R
import com.elritix.data.UserPreferenceStore
import app.startup.ErrorMessageHelper
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.functions.Consumer
import group.deny.app.analytics.AnalyticsTracker
import group.deny.platform_api.payment.IPaymentClient
import app.book.model.ActOperationList
import app.book.model.DiscoverChannel
import app.book.model.ReplyPair
import app.book.model.NewGenreList
import app.book.model.Message
import app.book.model.Pagination
import app.book.model.PaymentOrder
import app.book.model.PaymentResult
import app.book.model.PopupAct
import app.book.model.PremiumDetail
import app.book.model.Score
import app.book.model.User
import resource.Resource
import resource.ResourceState
import app.navigation.UrlRouter
import app.search.model.SearchFilter
import app.state.AppState
import com.bumptech.glide.f_2
import java.io.File

/**
 * Both fields are fixed at construction, so one instance always runs the same branch and can be
 * passed to several subscribe calls. Any recordId outside 0 to 28, negative values included, falls
 * to the NickNameFragment branch.
 */
class UiEventConsumer(
    val target: Any,
    val recordId: Int,
) : Consumer<Any?> {
    /**
     * Cases 1, 2, 5, 7, 8, 12, 13, 15, 20, 26 and 28 never read data and only use the emission as
     * a trigger. The other cases cast data to a non-null type, so a null value makes them throw,
     * except where the cast is to a nullable type.
     */
    override fun accept(data: Any?) {
        when (recordId) {
            // The Score is wrapped in a new Resource before it is pushed, so subscribers of
            // itemSubject receive the same wrapper type the view model uses elsewhere.
            0 -> (target as BookDetailAuthViewModel)
                .itemSubject.onNext(Resource(data as Score))

            // Only stops the pull-to-refresh spinner. binding!! throws if the fragment's views
            // have already been torn down.
            1 -> (target as BookIndexFragment).run {
                binding!!.refresh.isRefreshing = false
            }

            // The emitted value is ignored, and each emission starts a new reward load in the view
            // model.
            2 -> (target as TopFansFragment).run { mViewModel.loadRewards() }
            3 -> (target as CommentFragment).run {
                // The pair's first value is taken as the adapter position of the row, and the
                // second is the comment shown there. The cast is unchecked, because of erasure, so
                // wrong element types only fail when first or second is used.
                val pair = data as Pair<Int, Comment>
                    
                val position = pair.first
                val comment = pair.second

                // The flag is set before notifyItemChanged so the rebind that follows reads
                // expanded = true for that position.
                comment.expanded = true
                adapter.notifyItemChanged(position)
            }

            4 -> (target as DiscoverFragment).run {
                val popupAct = data as PopupAct

                // The stream ends here. A popup that arrives before the fragment is resumed (the
                // stored rows come at once while the tab's enter animation holds it started) waits
                // for the resume; it is dropped only if the fragment is destroyed first.
                subscription?.dispose()

                // withResumed runs the block once the lifecycle reaches RESUMED. lifecycleScope
                // cancels the coroutine on destroy, which is how a pending popup is dropped.
                lifecycleScope.launch { withResumed {
                    val dialog = EventPopupDialogFragment()

                    // The popup id is logged as a string under "event_id", with "position" fixed
                    // to "main", before the dialog is shown.
                    popupAct.id.toString().also { eventId ->
                        AnalyticsTracker.mFbLogger.logEvent(
                            "event_dialog_show", bundleOf(
                                "position" to "main",
                                "event_id" to eventId
                            )
                        )
                    }
                    // The popup is set on the dialog before show, so it is already present when
                    // the dialog builds its views.
                    dialog.mPopupAct = popupAct
                    dialog.show(parentFragmentManager, "popup_act")

                    // displayTime is stored in seconds, e.g. 12_345_678 ms becomes 12_345. It is
                    // saved only after the dialog was shown.
                    val newPopupAct = popupAct.copy(displayTime = System.currentTimeMillis() / 1000)
                    // copy leaves popupAct untouched and stores a new instance that carries the
                    // display time in seconds.
                    mActViewModel.shelfDataSource.addShelfItem(newPopupAct)
                } }
            }

            5 -> (target as ChapterDownloadFragment).run {
                // stateHelper is nullable. When it is null, no error view is shown for this
                // emission.
                stateHelper?.showError()
            }

            // The Throwable becomes a (code, desc) Pair. ExceptionTransform.resolveError is called
            // once for each half of the pair.
            6 -> (target as DownloadViewModel)
                .errorSubject.onNext((data as Throwable).let { error ->
                    ExceptionTransform.resolveError(error).code to ExceptionTransform.resolveError(error).desc
                })

            // The adapter is refreshed first so that the item count read two lines below reflects
            // the new data.
            7 -> (target as ChapterDownloadManageFragment).run {
                selectAdapter.notifyDataSetChanged()

                // Item 1 is always hidden, and item 0 is visible only while the adapter has rows.
                // For example, 3 rows leave item 0 shown, and 0 rows hide both. getItem throws if
                // the menu has fewer than two items.
                mBinding.toolbar.menu.getItem(1).isVisible = false
                mBinding.toolbar.menu.getItem(0).isVisible = selectAdapter.data.size != 0

                // Select mode is left only after the menu is updated.
                setSelectMode(false)
            }

            8 -> (target as FeedBackDetailFragment).run {
                // The emission only triggers a reload. The new replies come back through the view
                // model's own stream.
                mViewModel.loadFeedback()
            }

            // Only the Resource type is checked at runtime. The List<ReplyPair> argument is
            // erased, so a mismatch shows up later in a subscriber.
            9 -> (target as FeedBackDetailViewModel)
                .dataSubject.onNext(data as Resource<List<ReplyPair>>)

            // Forwards the Resource unchanged. As in case 9, the generic argument is not checked.
            10 -> (target as GenreViewModel)
                .stateSubject.onNext(data as Resource<NewGenreList>)

            11 -> (target as GenreMoreFragment).run {
                val resource = data as Resource<*>
                    
                // Only SuccessState changes the screen. ErrorState and every other state leave the
                // filters as they are.
                when (resource.state) {
                    is ResourceState.SuccessState -> {
                        // Existing filter views and the selected sort and status are cleared
                        // before the new filter is applied. A null filter in a success therefore
                        // leaves the group empty with no selection.
                        mBinding.filterGroup.removeAllViews()
                        viewModel.sortFilter = null
                        viewModel.statusFilter = null
                        val filter = resource.data as SearchFilter?
                        if (filter != null) {
                            // setData runs only for a non-null filter. The cast on the line above
                            // is to a nullable type, so null data reaches this check instead of
                            // throwing.
                            filterLayout.setData(filter)
                        }
                    }

                    is ResourceState.ErrorState -> {
                    }

                    else -> {
                        Unit
                    }
                }
            }

            12 -> (target as GiftsPackVoteFragmentDialog).run {
                // The context is read before dismiss. requireContext throws if the dialog is no
                // longer attached.
                val context = requireContext()
                val intent = Intent(context, GiftWallActivity::class.java)
                // The book id is passed as a string extra under "book_id", whatever numeric type
                // mBookId has.
                intent.putExtra("book_id", mBookId.toString())
                context.startActivity(intent)
                // The activity is started first, then the dialog closes itself.
                dismiss()
            }

            // The fragment passes itself as the argument to onAddCommentClick. data is not used.
            13 -> (target as GiftWallFragment).run { onAddCommentClick(this) }
            14 -> (target as RewardFragment).run {
                val user = data as User
                    
                // balance holds the combined balance. For example, coin 30 plus premium 20
                // gives 50: against a value of 50 the button reads "send", against 60 it reads
                // "get coins".
                balance = user.coin + user.premium
                // rewardItems[selectedIndex] throws if selectedIndex is outside the list. A
                // balance exactly equal to the value counts as enough.
                if (balance >= rewardItems[selectedIndex].value) {
                    binding!!.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_dia)
                } else
                    binding!!.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
            }

            // Same order as case 7: the adapter first, then item 1 hidden, item 0 shown only when
            // there are rows, then edit mode off.
            15 -> (target as HistoryFragment).run {
                mAdapter.notifyDataSetChanged()
                mBinding.toolbar.menu.getItem(1).isVisible = false
                mBinding.toolbar.menu.getItem(0).isVisible = mAdapter.data.size != 0
                setEditMode(false)
            }

            16 -> (target as TagBookListFragment).run {
                val result = data as Resource<*>
                    
                // The spinner and the load-more flag are reset for every state, Loading included,
                // before the state is inspected.
                mBinding.tagListRefresh.isRefreshing = false
                scrollListener.setIsLoadMore(false)

                when (val state = result.state) {
                    is ResourceState.SuccessState -> {
                        // The page's data is read through a nullable cast. A null page or null
                        // list changes nothing beyond the resets above.
                        val books = (result.data as Pagination<app.search.model.SearchBook>?)?.data
                        if (books != null) {
                            // An empty page is handled like the Empty state: content shown, no
                            // more pages, and an end marker. A non-empty page is appended through
                            // the controller.
                            if (books.isEmpty()) {
                                stateHelper.showContent()
                                scrollListener.setHasMoreData(false)
                                controller.showLoadMoreEnded()
                            } else {
                                controller.addBooks(books)
                            }
                        }
                    }

                    is ResourceState.Empty -> {
                        stateHelper.showContent()
                        scrollListener.setHasMoreData(false)
                        controller.showLoadMoreEnded()
                    }

                    is ResourceState.ErrorState -> {
                        // The error code and message are mapped by ErrorMessageHelper and passed
                        // to f_2.w, and then the load-more footer is switched to its failed state.
                        f_2.w(
                            requireContext(),
                            ErrorMessageHelper.getErrorMessage(
                                requireContext(),
                                state.code,
                                state.message
                            )
                        )
                        controller.showLoadMoreFailed()
                    }

                    is ResourceState.Done -> {
                        // Done only marks the end of the list. It does not change hasMoreData or
                        // the state view.
                        controller.showLoadMoreEnded()
                    }

                    else -> {
                        Unit
                    }
                }
            }

            // The whole Resource is pushed into the errors subject, whatever its state.
            17 -> (target as TagListViewModel)
                .errors.onNext(data as Resource<SearchFilter>)

            18 -> (target as LoginEmailFragment).run {
                val message = data as Message
                    
                // Progress is hidden and the button re-enabled for every message, so the user can
                // retry after any result.
                mBinding.loginLoadingProgress.isVisible = false
                mBinding.btnContinue.isClickable = true
                // Code 9066 is handled inline: the inline tip is shown and the field gets its
                // error background. Every other code goes through ErrorMessageHelper to f_2.w.
                if (message.code == 9066) {
                    mBinding.tvEmailNotBindTips.isVisible = true
                    mBinding.editEmailContainer.setBackgroundResource(R.drawable.bg_email_address_error)
                } else {
                    val errorMessage =
                        ErrorMessageHelper.getErrorMessage(requireContext(), message.code, message.message)
                    f_2.w(
                        requireContext(),
                        errorMessage
                    )
                }
            }

            19 -> (target as LoginEmailVerifyCodeFragment).run {
                val text = data as CharSequence
                    
                mBinding.tvCodeErrorTips.isVisible = false
                mBinding.btnSignIn.isClickable = true
                // Only a length of exactly 5 enables the button at full alpha. For example, "1234"
                // gives 0.26 and disabled, "12345" gives 1 and enabled, and "123456" gives 0.26
                // and disabled.
                mBinding.btnSignIn.alpha = (if (text.length == 5) 1f else 0.26f)
                mBinding.btnSignIn.isEnabled = (if (text.length == 5) true else false)
                // The paint colors are reset only when the length is below 5. A 6-character text
                // keeps whatever colors it had.
                if (text.length < 5) {
                    mBinding.editEmailCode.setHighlightPaintColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_333333
                        )
                    )
                    mBinding.editEmailCode.setTextPaintColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_333333
                        )
                    )
                }
            }

            // The value is ignored. Each emission publishes a new list with the same two fixed
            // channels, home and ranking.
            20 -> (target as MainViewModel)
                .channelListSubject.onNext(
                    arrayListOf(
                        DiscoverChannel("home", "Home"),
                        DiscoverChannel("ranking", "Ranking")
                    )
                )

            21 -> (target as MainPaymentViewModel)
                .run {
                    val paymentResult = data as PaymentResult
                    // The client is looked up by the result's payload. If no client is registered
                    // under that key, the purchase is not consumed and nothing else happens.
                    paymentClients[paymentResult.payload]?.consumePurchase(
                        paymentResult.purchaseToken,
                        paymentResult.skuId
                    )
                }

            22 -> (target as PaymentViewModel)
                .bannerSubject.onNext(data as ActOperationList)

            // The star projection lets one case serve every type argument of UpToFragment.
            23 -> (target as UpToFragment<*>).run {
                val value = data as Int
                    
                // Only stores the value. Nothing is redrawn here.
                mUpToValue = value
            }

            24 -> (target as DirectPaymentFragment).run {
                val resource = data as Resource<*>
                    
                when (val state = resource.state) {
                    is ResourceState.SuccessState -> {
                        val orderModel: PaymentOrder? = resource.data as PaymentOrder?
                        if (orderModel != null) {
                            // Only the channels "huawei" and "googleplay" pay through a registered
                            // client. Every other channel opens the order's paypalUrl through
                            // UrlRouter.
                            if (paymentChannel == "huawei" || paymentChannel == "googleplay") {
                                val client = paymentClients[paymentChannel]
    
                                if (client != null) {
    
                                    // The order id goes in as developerPayload, and purchase
                                    // tracking runs only when a client exists. A missing client
                                    // skips both steps silently.
                                    client.pay(this, orderModel.skuId, developerPayload = orderModel.id)
                                    this.trackPurchase()
    
                                }
                            } else {
                                // source falls back to "0" when the fragment has none.
                                UrlRouter().openUrl(
                                    requireContext(),
                                    orderModel.paypalUrl,
                                    source = source ?: "0"
                                )
                            }
    
                            // The loading layout is hidden only when a non-null order arrives,
                            // after either branch has run.
                            mBinding.loadingLayout.isVisible = false
                        }
                    }

                    is ResourceState.ErrorState -> {
                        f_2.w(
                            requireContext(),
                            ErrorMessageHelper.getErrorMessage(
                                requireContext(),
                                state.code,
                                state.message
                            )
                        )
                    }

                    else -> {
                        Unit
                    }
                }
            }

            25 -> (target as PaymentDialogFragment).run {
                val resource = data as Resource<*>
                    
                when (val state = resource.state) {
                    is ResourceState.Loading -> {
                        // The shared loading dialog gets its purchasing text and is shown for each
                        // Loading emission.
                        getLoadingDialog().message = getString(R.string.dialog_text_purchasing)
                        getLoadingDialog().show()
                    }

                    is ResourceState.SuccessState -> {
                        val paymentResult = resource.data as PaymentResult?
                        if (paymentResult != null) {
                            // The client is looked up by payload. Without a client, the whole
                            // success path is skipped: no result, no consume and no pendingCount
                            // decrement.
                            val client = getPaymentClients()[paymentResult.payload] as IPaymentClient?
                            if (client != null) {
                                // A code other than 200 shows its message at once, but the steps
                                // below still run. The result is set, the broadcast sent and the
                                // purchase consumed for every code.
                                if (paymentResult.code != 200) {
                                    f_2.w(requireContext(), paymentResult.message)
                                }
                                requireActivity().setResult(Activity.RESULT_OK)
                                val sku = paymentResult.skuId
                                (AppState.getUserInfoRepository() as UserPreferenceStore).resetVipRewardsTime()
                                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                                    .sendBroadcast(
                                        Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS")
                                            .putExtra("sku", sku)
                                    )
                                client.consumePurchase(
                                    paymentResult.purchaseToken,
                                    paymentResult.skuId
                                )
                                // Only code 200 reports success to finishPurchase. The purchase is
                                // logged only when productLabels has an entry for the sku, using
                                // its price in micros and currency.
                                if (paymentResult.code == 200) {
                                    finishPurchase(paymentResult.skuId, true, null)
                                    val label = productLabels[paymentResult.skuId]
                                    if (label != null) AnalyticsTracker.logPurchase(
                                        label.priceAmountMicros,
                                        label.currencyCode,
                                        sourcePage ?: "0"
                                    )
                                }
                                // pendingCount tracks outstanding results. For example, at 2 the
                                // first result brings it to 1 and the dialog stays open, and the
                                // second brings it to 0, which closes everything.
                                if (pendingCount.decrementAndGet() == 0) {
                                    getLoadingDialog().dismiss()
                                    // purchasing is cleared only at zero, together with the
                                    // PAY_RESULT broadcast and the final message, just before the
                                    // dialog dismisses itself.
                                    purchasing = false
                                    LocalBroadcastManager.getInstance(requireContext())
                                        .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                    f_2.w(
                                        requireContext(),
                                        paymentResult.message
                                    )
                                    dismiss()
                                }
                            }
                        }
                    }

                    is ResourceState.ErrorState -> {
                        // The two codes 9130 and 9131 show the pending-purchase string. All others
                        // go through ErrorMessageHelper.
                        if (state.code == 9130 || state.code == 9131) {
                            f_2.w(
                                requireContext(),
                                getString(R.string.google_dialog_text_error_pending)
                            )
                        } else {
                            f_2.w(
                                requireContext(),
                                ErrorMessageHelper.getErrorMessage(
                                    requireContext(),
                                    state.code,
                                    state.message
                                )
                            )
                        }
                        // An error also decrements pendingCount, but at zero it only hides the
                        // loading dialog. The fragment stays open and purchasing is not changed
                        // here.
                        if (pendingCount.decrementAndGet() == 0) {
                            getLoadingDialog().dismiss()
                        }
                        // The failure is reported with the error code as a string, and only when
                        // the view model still has a current request.
                        viewModel.currentRequest?.let { finishPurchase(it.sku, false, state.code.toString()) }
                    }

                    else -> {
                        Unit
                    }
                }
            }

            // Releases the payment client. data is ignored.
            26 -> (target as IPaymentClient)
                .release()

            27 -> (target as PremiumListFragment).run {
                val resource = data as Resource<*>
                    
                when (val state = resource.state) {
                    is ResourceState.Loading -> {
                        // Each Loading emission resets the state view, even when rows are already
                        // shown.
                        stateHelper!!.reset()
                    }

                    is ResourceState.Empty -> {
                        // The empty view appears only when no rows have been loaded. After earlier
                        // pages, Empty just ends paging and turns load-more off.
                        if (adapter.data.isEmpty()) {
                            stateHelper!!.showEmpty()
                        } else {
                            stateHelper!!.showContent()
                        }
                        binding!!.refreshLayout.isRefreshing = false
                        adapter.loadMoreComplete()
                        adapter.setEnableLoadMore(false)
                    }

                    is ResourceState.SuccessState -> {
                        (resource.data as List<PremiumDetail>?)?.let {
                            // The refresh flag is read before it is cleared below: while
                            // refreshing, the list is replaced, and otherwise the page is appended
                            // as load-more.
                            if (binding!!.refreshLayout.isRefreshing) {
                                adapter.setNewData(it)
                            } else {
                                adapter.addData(it)
                            }
                        }
                        binding!!.refreshLayout.isRefreshing = false
                        adapter.loadMoreComplete()
                        stateHelper!!.showContent()
                    }

                    is ResourceState.ErrorState -> {
                        val errorMessage =
                            ErrorMessageHelper.getErrorMessage(
                                requireContext(),
                                state.code,
                                state.message
                            )
                        // With no rows, the error fills the state view. With rows already shown,
                        // the same message goes to f_2.w so the list stays visible.
                        if (adapter.data.size == 0) {
                            stateHelper!!.setErrorDesc(errorMessage)
                            stateHelper!!.showError()
                        } else {
                            f_2.w(
                                context,
                                errorMessage
                            )
                        }
                        // Load-more is marked failed in both cases, so the adapter can offer a
                        // retry.
                        adapter.loadMoreFail()
                        binding!!.refreshLayout.isRefreshing = false
                    }

                    else -> {
                        Unit
                    }
                }
            }

            28 -> (target as ProfileFragment).run {
                f_2.w(
                    context,
                    getString(R.string.user_info_page_upload_complete)
                )
                Glide.with(this)
                    .asBitmap()
                    .load(mViewModel.uploadedFiles.value as File)
                    .into(mBinding.accountCenterHeaderAvatar)
                // The upload dialog is dismissed after the avatar load has been requested.
                mUploadDialog.dismiss()
    
                AnalyticsTracker.mFbLogger.logEvent("profile_update_avatar")
                // The analytics queue is flushed right after the avatar event is logged.
                AnalyticsTracker.mAnalytics.flush()
            }

            else -> (target as NickNameFragment).run {
                // Any recordId not matched above lands here and requires a ProfileEvent.
                val event = data as ProfileEvent
                    
                when (event) {
                    is ProfileEvent.Refresh -> {
                        f_2.w(
                            context,
                            getString(R.string.nickname_updated)
                        )
                        // After a successful nickname update, the screen confirms and goes back.
                        // The safe call does nothing when the fragment is detached.
                        activity?.onBackPressed()
                    }

                    is ProfileEvent.ShowMessage -> {
                        // ShowMessage maps its code and message through ErrorMessageHelper. All
                        // other events are ignored.
                        f_2.w(
                            context,
                            ErrorMessageHelper.getErrorMessage(
                                requireContext(),
                                event.code,
                                event.message
                            )
                        )
                    }

                    else -> {
                        Unit
                    }
                }
            }
        }
    }
}
