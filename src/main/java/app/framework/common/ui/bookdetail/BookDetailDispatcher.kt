/*
 * Routes many kinds of callback through one class that holds an untyped target and an integer
 * kind. It stands in as an RxJava Consumer, Predicate and Function, as list-adapter and
 * flow-layout click listeners, as a toolbar menu listener, as a bottom-bar reselect listener, as a
 * Crashlytics breadcrumb source and as a Tasks Continuation. accept and apply branch on kind, cast
 * target to the screen, view model or store that owns the state, and push each result into that
 * owner's subjects, bindings or adapters. The other callbacks ignore kind and cast target to one
 * fixed type each. Some branches build further instances (apply kinds 7 and 8) to link Rx steps,
 * so the kind numbers of accept and apply are counted separately.
 */
package app.framework.common.ui.bookdetail

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.CoreStore as AccountCache

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper as ModelDispatcher
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.bookdetail.index.BookDetailViewModel as BookIndexViewModel
import app.framework.common.ui.bookdetail.topfans.TopFansViewModel
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.main.MainViewModel as DiscoverViewModel
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailActivity
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.gift.GiftsPackVoteViewModel as GiftViewModel
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.giftwall.GiftWallViewModel
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.home.tag.TagListViewModel as TagViewModel
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.login.email.EmailLoginViewModel as LoginEmailViewModel
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.message.NotificationViewModel as MessageViewModel
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.mine.MineViewModel
import app.framework.common.ui.payment.CompleteOrder as Order
import app.framework.common.ui.payment.OrderMapFunction as PaymentDispatcher
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.UpToViewModel
import app.framework.common.ui.payment.dialog.PaymentViewModel as PaymentDialogViewModel
import app.framework.common.ui.payment.log.PageState
import app.framework.common.ui.profile.ProfileActionConsumer as ProfileDispatcher
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.ranking.RankingViewModel
import app.framework.common.ui.reader.IssueReportDialog
import app.framework.common.ui.reader.BookChapterViewModel as ReaderRecordViewModel
import app.framework.common.ui.reader.ReaderBookViewModel
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.settings.SettingsActivity
import app.framework.common.ui.settings.email.changeemail.ChangeEmailViewModel
import app.framework.common.ui.wallet.WalletViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.navigation.NavigationBarView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R

import storage.AppStorage

import app.startup.ErrorMessageHelper as ErrorMessages

import group.deny.app.analytics.AnalyticsTracker as AnalyticsManager
import group.deny.app.analytics.AnalyticsTracker as EventTracker
import group.deny.app.util.AppUtils

import io.reactivex.internal.operators.single.SingleCreate

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.q_2

import comment.PostCommentResult as CommentPostResult
import app.book.model.DiscoverChannelList as DiscoverPage
import app.book.model.MonthTicket as GiftPackInfo
import app.book.entity.UserEntity as LoginHistory
import app.book.model.MessageData as MessageList
import app.book.model.Message as MessageResult
import model.PurchaseDetails as PurchaseRecord
import app.book.model.Pagination as TagBookPage
import app.book.model.FanRanksList
import app.book.model.User as UserAccount
import app.book.model.UserBadge as UserStatus
import app.book.model.PaymentResult as VerifyResult
import app.book.model.VoteMonTicket as VoteResult

import resource.Resource
import resource.ResourceState

import app.state.AppState

import app.framework.common.ui.library.ActionTypeSixViewModel as SyncViewModel

import elritix.io.component.widget.FlowLayout

/**
 * kind is fixed when the instance is built and picks the branch on every call. accept covers kinds
 * 0 to 28 and sends any other kind to CommentsListDialog. apply covers kinds 6 to 13 and treats
 * any other kind as the cursor-grouping case. If target does not match the type the branch
 * expects, the cast throws ClassCastException.
 */
class BookDetailDispatcher(val target: Any, val kind: Int) :

    io.reactivex.functions.Consumer<Any?>, // Consumer
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    FlowLayout.OnFlowItemClickListener,
    Toolbar.OnMenuItemClickListener,
    NavigationBarView.OnItemReselectedListener,
    io.reactivex.functions.Predicate<Any?>,
    io.reactivex.functions.Function<Any?, Any?>, // also the shape of the event store's cursor function
    com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource,
    com.google.android.gms.tasks.Continuation<Any?, Any?> {


    /**
     * In each branch, o is cast to whatever the upstream stream emits for that kind. The casts to
     * generic types are unchecked, so a wrong element type only fails later, when an element is
     * read.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                (target as BookDetailViewModel).run {
                    val error = o as Throwable
                    // The error code is read through q_2.w. Only the bookshelf-full code pushes
                    // false into stateSubject. Any other error is dropped here without a trace.
                    if (q_2.w(error).code == ResolvedErrorException.ERROR_BOOKSHELF_FULL) {
                        stateSubject.onNext(false)
                    }
                }
            }
            1 -> {
                (target as CommentDialogFragment).run {
                    o as Resource<*>
                    // Only a Success with non-null data acts. commentId is stored before
                    // onCommentPosted runs, so the callback already sees the new id. Loading and
                    // Error states are ignored.
                    if (o.state == ResourceState.Success) {
                        val result = o.data as CommentPostResult?
                        if (result != null) {
                            commentId = result.data?.commentId
                            onCommentPosted()
                        }
                    }
                }
            }
            2 -> (target as BookDetailViewModel).run {
                // The resource is forwarded without looking at its state, so observers of
                // refreshSubject must handle every state themselves.
                refreshSubject.onNext(o as Resource<Any>)
            }
            3 -> (target as BookIndexFragment).run {
                // binding!! throws once the view is destroyed, so this branch may only run while
                // the fragment's view exists.
                binding!!.title.text = book?.name
                // The catalogue header (BookIndexBinding) has no intro view: only the name and the cover are shown.
                // A book without a cover passes an empty string to the loader rather than null.
                val coverUrl = book?.cover?.vert ?: ""
                // The loader gets default_cover and place_holder_cover as fallback images. Centre
                // crop is applied before the request targets binding.image.
                androidx.recyclerview.widget.c0_2.g(
                    com.bumptech.glide.f_2.C(binding!!.image),
                    coverUrl,
                    R.drawable.default_cover,
                    R.drawable.place_holder_cover
                ).apply(com.bumptech.glide.request.RequestOptions.centerCropTransform()).into(binding!!.image)
            }
            // The list is forwarded as it is; its element type is not checked at this point.
            4 -> (target as BookIndexViewModel).run { ranksSubject.onNext(o as List<Nothing>) }
            5 -> (target as TopFansViewModel).run {
                o as FanRanksList
                // An empty list becomes an Empty resource rather than a Success with no items, so
                // observers can tell the two apart.
                if (o.list.isEmpty()) {
                    rewardsSubject.onNext(Resource(ResourceState.Empty))
                } else {
                    rewardsSubject.onNext(Resource(o.list))
                }
            }
            6 -> (target as DiscoverFragment).run {
                o as UserStatus
                // When message is null the red dot keeps whatever visibility it had before.
                o.message?.let {
                    if (it.show) {
                        // The threshold is inclusive. For example, 98 shows "98", while 99 and 120
                        // both show "99+".
                        if (it.unreadNum >= 99) {
                            mBinding.messageRedDot.text = "99+"
                        } else {
                            mBinding.messageRedDot.text = it.unreadNum.toString()
                        }
                        mBinding.messageRedDot.visibility = View.VISIBLE
                    } else {
                        mBinding.messageRedDot.visibility = View.INVISIBLE
                    }
                }
            }
            7 -> (target as DiscoverViewModel).run { channelListSubject.onNext((o as DiscoverPage).list) }
            // This toggles select-all on each emission, ignoring o. When checked, it clears both
            // the box and the selection. When unchecked, it checks the box, adds every row's
            // bookId to selectedIds and empties deselectedIds. It then emits the row count (5 rows
            // emit 5) and redraws all rows.
            8 -> (target as ChapterDownloadManageFragment).run {
                if (mBinding.selectAll.isChecked) {
                    mBinding.selectAll.isChecked = false
                    selectAdapter.clearSelection()
                } else {
                    mBinding.selectAll.isChecked = true
                    val adapter = selectAdapter
                    adapter.selectedIds.addAll(adapter.data.map { it.bookId })
                    adapter.deselectedIds.clear()
                    adapter.selectionChanges.emit(adapter.data.size)
                    adapter.notifyDataSetChanged()
                }
            }
            9 -> (target as ExclusiveFragment).run {
                o as Resource<*>
                // Success and Error both stop the pull-to-refresh spinner. A Success with null
                // data leaves the state helper as it was.
                when (val state = o.state) {
                    ResourceState.Success -> {
                        mBinding.homePageRefresh.isRefreshing = false
                        (o.data as List<Nothing>?)?.run {
                            if (isEmpty()) {
                                stateHelper.showEmpty()
                            } else {
                                controller.setHomePage(this)
                            }
                            stateHelper.showContent()
                        }
                    }

                    ResourceState.Loading -> {
                        stateHelper.showLoading()
                    }
                    is ResourceState.Error -> {
                        mBinding.homePageRefresh.isRefreshing = false

                        val errorMsg = ErrorMessages.format(
                            requireContext(),
                            state.code,
                            state.message
                        )

                        // The error goes to the full-page error view only when the list has no
                        // items. Otherwise the rows already shown stay, and the formatted message
                        // is passed with the context to f_2.w.
                        if (controller.adapter.itemCount == 0) {
                            stateHelper.setErrorDesc(errorMsg)
                            stateHelper.showError()
                        } else {
                            com.bumptech.glide.f_2.w(requireContext(), errorMsg)
                        }
                    }
                    else -> {}
                }
            }
            10 -> (target as FeedBackDetailFragment).run {
                o as Resource<*>
                when (o.state) {
                    ResourceState.Success -> {
                        stateHelper?.showContent()
                        (o.data as List<Nothing>?)?.run {
                            // During a pull-to-refresh the page replaces the list, and buildItems
                            // receives true. Otherwise rows are appended, and the second argument
                            // is true only when the adapter is still empty, that is, for the first
                            // page.
                            if (mBinding.refresh.isRefreshing) {
                                mBinding.refresh.isRefreshing = false
                                adapter.setNewData(buildItems(this, true))
                            } else {
                                adapter.addData(buildItems(this, adapter.data.isEmpty()))
                                adapter.notifyDataSetChanged()
                            }
                        }
                        // loadMoreComplete runs on every Success, even with null data, so the
                        // load-more footer is always released.
                        adapter.loadMoreComplete()
                    }
                    ResourceState.Loading -> {
                    }
                    // RxMappers.EMPTY_LIST_TO_RESULT turns an empty reply list into Empty.
                    ResourceState.Empty -> {
                        stateHelper?.showContent()
                        mBinding.refresh.isRefreshing = false
                    }
                    is ResourceState.Error -> {
                        // On error, rows already shown are kept, and the error view appears only
                        // for an empty list.
                        mBinding.refresh.isRefreshing = false
                        if (adapter.data.isEmpty()) {
                            stateHelper?.showError()
                        }
                    }
                    else -> {}
                }
            }
            11 -> (target as SubmitFeedBackFragment).run {
                val it = o as MessageResult
                // Code 200 shows a success text that depends on replyMode, then sets RESULT_OK
                // before finishing the host activity, so the caller receives the result. Any other
                // code passes the server's desc to f_2.w and keeps the screen open.
                when (it.code) {
                    200 -> {
                        com.bumptech.glide.f_2.w(
                            requireContext(),
                            getString(if (replyMode) R.string.feed_back_reply_success else R.string.feed_back_success)
                        )
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                    else -> com.bumptech.glide.f_2.w(requireContext(), it.desc)
                }
            }
            12 -> (target as GenreFragment).run {
                // The emitted value is ignored; every emission opens the search screen.
                SearchActivity.start(requireContext())
            }
            13 -> (target as GiftsPackVoteFragmentDialog).run {
                o as Resource<*>
                when (val state = o.state) {
                    is ResourceState.Success -> {
                        // Success dismisses the dialog even when data is null. The vote listener
                        // and tracking run only for non-null data. Error keeps the dialog open so
                        // the user can retry.
                        if ((o.data as VoteResult?) != null) {
                            voteListener?.onVoteSuccess()
                            EventTracker.giftVoted(bookId().toString(), source)
                        }
                        dismiss()
                    }
                    is ResourceState.Error -> {
                        com.bumptech.glide.f_2.w(
                            requireContext(),
                            ErrorMessages.format(
                                requireContext(),
                                state.code,
                                state.message
                            )
                        )
                    }
                    else -> {}
                }

            }
            14 -> (target as GiftViewModel).run { infoSubject.onNext(o as GiftPackInfo) }
            // Any emission sets ERROR, and the emitted value is not read.
            15 -> (target as GiftWallViewModel).run { pageStateSubject.onNext(PageState.ERROR) }
            16 -> (target as HomeFragment).run {
                o as Resource<*>
                // The load-more flag is cleared before the state switch, so every state, Loading
                // included, frees the scroll listener to request again. Complete also switches
                // paging off for good.
                pagingScrollListener.setIsLoadMore(false)
                when (o.state) {
                    ResourceState.Success -> (o.data as List<Nothing>?)?.run {
                        homeController.addMoreBooks(this)
                    }
                    ResourceState.Complete -> {
                        pagingScrollListener.setHasMoreData(false)
                        homeController.showLoadMoreEnded()
                    }
                    is ResourceState.Error -> homeController.showLoadMoreFailed()
                    else -> {}
                }
            }
            17 -> (target as TagViewModel).run {
                o as Resource<*>
                // The resource is forwarded first and total is updated after it. Subscribers that
                // react synchronously to onNext therefore still see the previous total. Null data
                // sets total to 0.
                firstPageResults.onNext(o as Resource<app.book.model.Pagination<app.search.model.SearchBook>>)
                total = (o.data as TagBookPage<*>?)?.total ?: 0
            }
            18 -> (target as LoginFragment).run {
                o as List<LoginHistory>
                // An empty history shows the greeting text. Otherwise only the first entry's
                // lastLoginType picks the icon: 2, 3, 4 and 6 map to line, Google, Facebook and
                // email, and any other value falls back to Google.
                if (o.isEmpty()) {
                    mBinding.loginDes.setText(R.string.login_hi)
                } else {
                    mBinding.loginDes.setText(R.string.sign_in_title)

                    val drawable = when (o[0].lastLoginType) {
                        2 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_line
                        )
                        3 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_google
                        )
                        4 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_facebook
                        )
                        6 -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_email
                        )
                        else -> ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_login_history_google
                        )
                    }
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                }
            }
            19 -> (target as LoginEmailViewModel).run {
                val error = o as Throwable
                // The error is turned into a MessageResult built from the code and desc read
                // through q_2.w. The failure then reaches loginResults as an ordinary value.
                loginResults.onNext(MessageResult(q_2.w(error).code, q_2.w(error).desc))
            }
            // The emitted value is ignored; every emission calls handleUpdate.
            20 -> (target as MainActivity).handleUpdate()
            21 -> (target as MessageViewModel).run {
                o as MessageList
                // Both a null list and an empty list become Empty. Any other value is wrapped
                // whole, not just its list.
                if (o.list.isNullOrEmpty()) {
                    loadMoreSubject.onNext(Resource(ResourceState.Empty))
                } else {
                    loadMoreSubject.onNext(Resource(o))
                }
            }
            22 -> (target as MineFragment).run {
                // The emitted value is ignored. The settings screen starts before the two
                // analytics events are logged.
                val context = requireContext()
                context.startActivity(Intent(context, SettingsActivity::class.java))
                AnalyticsManager.mFbLogger.logEvent("settings_click", null)
                AnalyticsManager.mAnalytics.logSettingsClick()
            }
            23 -> (target as PaymentFragment).run {
                o as List<PurchaseRecord>
                // An empty purchase list does nothing. Otherwise a loading dialog that does not
                // close on outside touch is shown, and one Order is pushed per purchase, with
                // requestCounter raised just before each push. For example, three purchases raise
                // the counter by 3 and emit three Orders, each with channel "googleplay" or
                // "huawei".
                if (o.isNotEmpty()) {
                    loadingDialog().apply {
                        message = getString(R.string.dialog_text_finish_purchase)
                    }
                    loadingDialog().setCanceledOnTouchOutside(false)
                    loadingDialog().show()

                    o.forEach {
                        requestCounter.getAndIncrement()
                        "ensureSubscribe: purchaseComplete channel --> ${if (it.isGooglePlay) "googleplay" else "huawei"}"
                        viewModel.completeOrderSubject.onNext(
                            Order(
                                requireContext().packageName, it.sku,
                                it.purchaseToken, it.orderId, if (it.isGooglePlay) "googleplay" else "huawei"
                            )
                        )
                    }
                }
            }
            24 -> (target as UpToViewModel).run {
                // Only a change is emitted, so repeated equal values are dropped. A null that
                // differs from the latest upToSubject value throws at value!!.
                val value = o as Int?
                if (value != upToSubject.value) {
                    upToSubject.onNext(value!!)
                }
            }
            25 -> (target as AccountCache).run {
                val user = o as UserAccount
                // account and coins are both taken from the same user, so the coin balance matches
                // the stored account.
                account = user
                coins = user.coin
            }
            26 -> (target as ProfileFragment).run {
                // The Single runs ModelDispatcher kind 12 on the io scheduler. A failure is
                // replaced by this class's apply kind 8 result, a timestamp and signature pair.
                // Success goes to ProfileDispatcher kind 1, and the disposable is kept in the
                // fragment's disposables.
                val create = SingleCreate<Any?>(ModelDispatcher(this, 12))
                val single = io.reactivex.internal.operators.single.SingleOnErrorReturn(create, BookDetailDispatcher(this, 8), null)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(single, ProfileDispatcher(this, 1)).subscribe()
                disposables.add(disposable)
            }
            27 -> (target as RankingViewModel).run {
                rankingResults.onNext(o as Resource<List<app.book.model.RankBook>>)
            }
            28 -> (target as IssueReportDialog).run {
                o as CharSequence?
                // The counter shows the length of the text, or "0" when it is null. The accent colour
                // is used only for a non-empty value, grey otherwise.
                mBinding.editCount.text = o?.length?.toString() ?: "0"
                // The length is read twice, once for the text and once for the colour; a null
                // value gives 0 both times.
                mBinding.editCount.setTextColor(
                    if ((o?.length ?: 0) > 0)
                        ContextCompat.getColor(requireContext(), R.color.colorAccent)
                    else Color.parseColor("#898989")
                )
            }
            else -> (target as CommentsListDialog).run {
                // The emitted value is ignored. Both the button and the input are enabled again,
                // and the typed text is cleared for the next comment.
                mBinding.submitButton.isEnabled = true
                mBinding.commentInput.isEnabled = true
                mBinding.commentInput.text?.clear()
            }
        }
    }

    /**
     * Each completed task counts the latch down once, whether it succeeded or failed. A thread
     * waiting on the latch wakes only after the count reaches zero. The continuation always
     * returns null.
     */
    override fun then(task: com.google.android.gms.tasks.Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * MainFragment's bottom bar (kind 4): reselecting the shown tab does nothing. Without this
     * listener the bar would run the selection listener again and rebuild the tab.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
    }

    /**
     * Only the tapped button is passed to the FilterLayout. The group and the selected id are not
     * used.
     */
    override fun onFlowItemClick(group: View?, button: View?, selectedId: Int) {
        (target as FilterLayout).onChildSelected(button)
    }

    override fun registerBreadcrumbHandler(o: com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler?) {
        (target as com.google.firebase.crashlytics.AnalyticsDeferredProxy).run {
            // The proxy's deferred source locks on the proxy, so that checking its source, recording
            // o and forwarding it happen as one step. o is recorded only while the source is disabled, but it is always forwarded.
            synchronized(this) {
                deferredBreadcrumbSource.registerBreadcrumbHandler(o)
            }
        }
    }

    /**
     * The tapped position serves both as the selection and as the index into rewardItems, so
     * rewardItems must line up with the adapter's rows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (target as RewardFragment).apply {
            // selectedIndex is set first and then copied to the adapter, so the fragment and the
            // list agree before the redraw.
            selectedIndex = position
            (adapter as app.framework.common.ui.gift.RewardListAdapter).selectedPosition = selectedIndex
            adapter.notifyDataSetChanged()

            // The balance is compared with the price of the chosen item. For example, a balance of
            // 50 against a price of 100 takes the else branch: the button offers coins and the
            // insufficient-balance text is passed to f_2.w.
            if (balance >= rewardItems[position].value) {
                mBinding.dialogRewardCommit.text =
                    requireContext().getString(R.string.send_gift_dia)
                mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                mBinding.dialogRewardCommit.isEnabled = true
            } else {
                mBinding.dialogRewardCommit.text =
                    requireContext().getString(R.string.get_coins_dia) //充值
                mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                com.bumptech.glide.f_2.w(requireContext(), getString(R.string.insufficient_balance))
                mBinding.dialogRewardCommit.isEnabled = true
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fragment = target as UserFeedBackFragment
        // The item id from the adapter is narrowed to Int and sent to FeedBackDetailActivity under
        // the "feed_id" extra.
        val feedId = fragment.adapter.getItemId(position).toInt()
        fragment.requireContext().run {
            val intent = Intent(this, FeedBackDetailActivity::class.java).apply {
                putExtra("feed_id", feedId)
            }
            startActivity(intent)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as LoginEmailVerifyCodeFragment
        // Only the skip item hides the keyboard, pops the fragment manager and calls onVerified. Every
        // item is tracked and reported as handled.
        if (item.itemId == R.id.login_skip) {
            AppUtils.setKeyboardVisible(fragment.mBinding.editEmailCode, false)
            fragment.requireActivity().supportFragmentManager.popBackStack()
            fragment.onVerified?.invoke()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }


    override fun test(t: Any): Boolean {
        // The predicate's result depends only on shouldRefresh, not on the emitted value, so it
        // lets an emission through only when a refresh is due.
        return (target as MineViewModel).run {
            t!!
            shouldRefresh()
        }
    }

    /**
     * Each apply branch returns the next stream step or mapped value for its kind. Several return
     * Singles whose errors are turned into values, so the chain goes on instead of failing.
     */
    override fun apply(o: Any): Any? {
        return when (kind) {
            6 -> (target as PaymentDialogViewModel).run {
                val order = o as Order
                "PaymentViewModel   completeOrderAction--> ${order.channel}"
                // currentRequest is stored before the request is built, so it holds the order that
                // is in flight.
                currentRequest = order

                // A channel containing "huawei" is sent to createOrderWithCoupon together with its
                // channel name and mapped by PaymentDispatcher kind 1. Any other channel goes to
                // createOrder and is mapped by apply kind 7 of this class. Both are wrapped so
                // that an error is replaced by the value from the given function.
                if (order.channel.contains("huawei")) {
                    val verify = purchaseRepository.createOrderWithCoupon(
                        order.packageName, order.sku, order.purchaseToken, order.orderId, channelCode, order.channel
                    ).map(PaymentDispatcher(order, 1))
                    io.reactivex.internal.operators.single.SingleOnErrorReturn(verify, androidx.room.c_2.G, null)
                } else {
                    val verify = purchaseRepository.createOrder(
                        order.packageName, order.sku, order.purchaseToken, order.orderId, channelCode
                    ).map(BookDetailDispatcher(order, 7))
                    io.reactivex.internal.operators.single.SingleOnErrorReturn(verify, androidx.room.ResourceMapper.n, null)
                }
            }
            7 -> {
                // The order's channel is copied into the result's payload, for example
                // "googleplay", before it is wrapped as a Resource, so observers know which store
                // the verification came from.
                val order = target as Order
                val result = o as VerifyResult
                result.payload = order.channel
                Resource(result)
            }
            8 -> (target as? ProfileFragment).run {
                o as Throwable
                // The Throwable is ignored. The signature covers the device id, the salt and the
                // same timestamp that is returned with it, so the pair stays consistent. The target
                // is the profile, or the context of the start's sign-in (WorkManagerHolder).
                val deviceId = AppStorage.getIdentity(this?.requireContext()?.applicationContext ?: target as Context)
                // The timestamp is read once and used both in the hash and in the returned pair.
                val ts = System.currentTimeMillis()
                val sign = com.elritix.compontent.jsbridge.offline.util.FileUtils.md5(deviceId + "YOUR_SIGN_SALT" + ts)
                Pair(ts, sign)
            }
            9 -> (target as ReaderBookViewModel).run {
                bookRepository.syncBook(bookId)
            }
            10 -> (target as ReaderRecordViewModel).run {
                val date = o as Int
                // AppState.count, the emitted date and true are posted, and the reply is mapped to
                // a resource. An error is replaced through ERROR_TO_RESULT, so the returned Single
                // succeeds either way.
                val record = repository.postUserReadPartBookChapter(AppState.count, date, true)
                    .map(BookDetailOperators.FINISHED_NOTICE_TO_RESOURCE)
                io.reactivex.internal.operators.single.SingleOnErrorReturn(record, RxMappers.ERROR_TO_RESULT, null)
            }
            11 -> (target as ChangeEmailViewModel).run {
                repository.getLocalBookInfo()
            }
            12 -> (target as WalletViewModel).run {
                val user = repository.getLocalBookInfo()
                // The lookup is turned into a Completable with onErrorComplete, so a failed lookup
                // finishes quietly instead of signalling an error.
                val fromSingle = io.reactivex.internal.operators.completable.CompletableFromSingle(user)
                fromSingle.onErrorComplete()
            }
            13 -> (target as SyncViewModel).run {
                // The emitted List of Int is copied to an IntArray for the repository call.
                repository.getBookIds((o as List<Int>).toIntArray(), true)
            }
            else -> {
                // Groups the metadata rows of the cursor by their event id.
                val metadataIndex = target as MutableMap<Long, MutableSet<Pair<String, String>>>
                // The cursor is read from its current position to the end and is not closed here.
                // Column 0 is the event id, and columns 1 and 2 form the pair.
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = metadataIndex[id]
                    if (set == null) {
                        set = HashSet()
                        metadataIndex[id] = set
                    }
                    // Rows (7,"a","1") and (7,"b","2") give map[7] = {("a","1"),("b","2")}. A
                    // repeated pair for the same id is stored only once, because the set is a
                    // HashSet.
                    set.add(Pair(cursor.getString(1), cursor.getString(2)))
                }
                // The grouped result is in the caller's map, which is changed in place, so apply
                // returns null.
                null
            }
        }

    }

}
