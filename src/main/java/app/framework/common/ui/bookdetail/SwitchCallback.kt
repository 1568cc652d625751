/*
 * Routes the results of many Rx streams and one Play Core task into the screens, view models,
 * repository and update helper they belong to, through a single object built from a target and an
 * integer. In accept, the integer picks a branch; each branch casts the target and the emitted
 * value to the types that branch expects, then updates views or forwards the value to a subject.
 * In apply, subscribe and onSuccess, the same integer is a captured value instead: a book id, a
 * genre type, or the preferred update flow. The object holds no state beyond those two constructor
 * values, so one instance can serve a stream for as long as its target lives.
 */
package app.framework.common.ui.bookdetail

import account.UserManager
import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.network.ApiService
import app.framework.common.ui.bookdetail.index.BookDetailViewModel
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.discover.DiscoverTabAdapter
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.download.DownloadViewModel
import app.framework.common.ui.download.manage.BookDetailClickListener
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.download.manage.DownloadManageViewModel
import app.framework.common.ui.download.manage.SpacingItemDecoration
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.GiftsPackVoteViewModel
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.history.HistoryDiffCallback
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.discount.DiscountFragment
import app.framework.common.ui.home.more.HomeMoreViewModel
import app.framework.common.ui.home.recommend.SubRecommendViewModel
import app.framework.common.ui.library.LibraryViewModel
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.library.folder.MoveFolderDialog
import app.framework.common.ui.login.SocialLoginViewModel
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.payment.PaymentViewModel
import app.framework.common.ui.reader.end.EndRetryConsumer
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.storyteller.app.R
import com.elritix.data.BookRepository as BookRepositoryWrapper
import com.elritix.data.BookRepository
import com.elritix.data.DataConsumer
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import app.db.migration.AppDatabaseHolder as DatabaseProvider
import app.startup.ErrorMessageHelper.errorMessage
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import androidx.core.view.isVisible
import group.deny.common.InAppUpdateLifecycle
import group.deny.platform_api.payment.IPaymentClient
import app.widget.PageIndicatorListener
import app.book.model.Book
import app.book.model.BookAndExtension
import app.book.model.ChapterDownloadList
import app.book.model.ChapterPurchaseInfo
import app.book.model.DiscoverChannel
import app.book.model.DiscoverChannelList
import app.book.model.Download
import app.search.model.SearchBook
import app.book.model.GiftPackItem
import app.book.model.Pagination
import app.book.model.ReadLogItem
import app.book.model.StoreRecommend as SearchBookPageInfo
import app.book.model.UpdateBookList
import app.book.model.PaymentOrder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject
import resource.Resource
import resource.ResourceState
import app.navigation.UrlRouter
import app.search.SearchBookPage
import app.shape.DimenUtil
import java.util.concurrent.TimeUnit

/**
 * Shared callback: in [accept], [kind] selects the branch; in [apply], [b] and [onSuccess]
 * it carries the captured value (book id, genre type, preferred update type).
 */
class SwitchCallback(
    val target: Any,
    val kind: Int,
) : io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any, Any>,
    io.reactivex.FlowableOnSubscribe<Any>,
    com.google.android.gms.tasks.OnSuccessListener<Any?> {

    /**
     * Each branch casts target and value with no check, so a kind paired with the wrong target or
     * value type throws ClassCastException at the first cast. Kinds 0 to 28 are matched
     * explicitly; any other integer reaches the last branch and is handled as a payment result.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val self = target as CommentDialogFragment
                val event = value as TextViewTextChangeEvent
                // A null text counts as empty. For example, typing "abc" shows "3" in the accent
                // colour, and clearing the field shows "0" in grey.
                self.mBinding.commentEditCount.text = event.text?.length?.toString() ?: "0"
                self.mBinding.commentEditCount.setTextColor(
                    self.resources.getColor(
                        if ((event.text?.length ?: 0) > 0) R.color.colorAccent else R.color.color_666666,
                    ),
                )
                // Runs after the counter and its colour are set, so the submit state is recomputed
                // on every text change.
                self.updateSubmitState()
            }
            1 -> {
                val self = target as CommentViewModel
                val throwable = value as Throwable
                val code = androidx.appcompat.widget.h_2.b(throwable, "it", throwable)
                val desc = androidx.appcompat.widget.h_2.g(throwable, "desc")
                // The failure is wrapped as an error Resource and pushed into results, so
                // subscribers receive it as a state rather than as a stream error that would end
                // their subscription.
                self.results.onNext(Resource(ResourceState.ErrorState(code, desc)))
            }
            2 -> {
                val self = target as ScoreView
                val resource = value as Resource<Int>
                // A success state calls onCancel on the listener, and an error calls onConfirm
                // after the message is shown; loading and any other state are ignored.
                when (val state = resource.state) {
                    ResourceState.SuccessState -> self.submitListener?.onCancel()
                    is ResourceState.ErrorState -> run {
                        val message = errorMessage(self.context, state.code, state.desc)
                        com.bumptech.glide.f_2.w(self.context, message)
                        self.submitListener?.onConfirm()
                    }
                    else -> Unit
                }
            }
            3 -> {
                val self = target as BookIndexFragment
                // The emitted value is not read here; only the state view switches to content.
                self.stateHelper?.showContent()
            }
            4 -> {
                val self = target as BookDetailViewModel
                val info = value as ChapterPurchaseInfo
                self.infoSubject.onNext(info)
            }
            5 -> {
                val self = target as CommentFragment
                val resource = value as Resource<Pair<Int, *>>
                // On success, the pair's first element is the adapter position to redraw. For
                // example, (3, x) refreshes only row 3.
                when (val state = resource.state) {
                    is ResourceState.SuccessState -> resource.data?.let { self.adapter.notifyItemChanged(it.first) }
                    is ResourceState.ErrorState -> run {
                        val message = errorMessage(self.requireContext(), state.code, state.desc)
                        com.bumptech.glide.f_2.w(self.context, message)
                    }
                    else -> Unit
                }
            }
            6 -> {
                val self = target as DiscoverFragment
                val list = value as List<DiscoverChannel>
                // toMutableList copies only the list, not its channels, so the two renames below
                // change the same objects that are added to the adapter further down.
                val channels = list.toMutableList()
                val home = channels.find { it.channelId == "home" }
                val discover = channels.find { it.channelId == "ranking" }
                if (home != null) home.name = self.getString(R.string.main_nav_discover)
                if (discover != null) discover.name = self.getString(R.string.home_title_ranking)

                // The adapter's channel list is replaced wholesale, followed by a full notify
                // rather than item-level updates.
                self.featureAdapter.channels.clear()
                self.featureAdapter.channels.addAll(list)
                self.featureAdapter.notifyDataSetChanged()
                // A list loaded again (each return to the shell loads one) keeps the pager and its pages,
                // so the chosen tab and a page's own choice (a ranking's) stay; the titles follow the list.
                if (self.mBinding.typePager.adapter != null) return self.mBinding.typeTab.navigator.notifyDataSetChanged()

                // Reached only on the first load: it builds the tab navigator, links page changes
                // to the tab strip, and attaches the adapter in that order before the start page
                // is selected.
                val indicator = CommonNavigator(self.requireContext())
                indicator.adapter = DiscoverTabAdapter(self)
                indicator.leftPadding = DimenUtil.dpToPx(4)
                self.mBinding.typeTab.navigator = indicator
                self.mBinding.typePager.offscreenPageLimit = 1
                self.mBinding.typePager.registerOnPageChangeCallback(
                    PageIndicatorListener(self.mBinding.typeTab),
                )
                self.mBinding.typePager.adapter = self.featureAdapter
                // The start page comes from the main view model. A negative position, for example
                // -1 when no channel matches, becomes 0, and false skips the scroll animation.
                self.mBinding.typePager.setCurrentItem(self.mMainViewModel.getRealDiscoverChannelPosition(self.featureAdapter.channels).coerceAtLeast(0), false)
            }
            7 -> {
                val self = target as ChapterDownloadFragment
                val value2 = value as ChapterDownloadList
                // The whole-subscribe value is kept in bonusCoins and also shown as the voucher
                // text.
                self.bonusCoins = value2.wholeSubscribe
                self.mBinding.voucherValueText.text = value2.wholeSubscribe.toString()
                if (value2.data.isNotEmpty()) {
                    self.mAdapter.setNewData(value2.data)
                    // The row at the adapter's current selectedPosition supplies the details shown
                    // before the content view appears.
                    self.showDownloadInfo(value2.data[self.mAdapter.selectedPosition])
                    self.stateHelper?.showContent()
                } else {
                    self.stateHelper?.showEmpty()
                }
            }
            8 -> {
                val self = target as DownloadViewModel
                val download = value as Download
                self.currentChapter = download
                self.clickSubject.onNext(download)
            }
            9 -> {
                val self = target as ChapterDownloadManageFragment
                // A null recommendation leaves the empty view as it is.
                val list = value as app.book.model.Recommend?
                list?.let {
                    self.stateHelper.setEmptyRecommend(
                        self.getString(R.string.download_list_empty),
                        it.name,
                        GridLayoutManager(self.requireContext(), 3),
                        self.emptyAdapter,
                        BookDetailClickListener(self),
                        SpacingItemDecoration(),
                    )
                    // The data goes into the three-column grid only after the empty view has been
                    // configured with that grid and its adapter.
                    self.emptyAdapter.setNewData(it.data)
                }
            }
            // All list handling for this kind is delegated to the view model's own helper.
            10 -> DownloadManageViewModel.handleDownloadList(target as DownloadManageViewModel, value as List<Download>)
            11 -> {
                val self = target as ExclusiveFragment
                // the channel's next page, as its view model's result subject carries it
                val resource = value as Resource<UpdateBookList>
                // The load-more flag is cleared before the state is examined, so the next page
                // request can start whatever the result was.
                self.loadMoreListener.setIsLoadMore(false)
                when (resource.state) {
                    ResourceState.SuccessState -> resource.data?.let { self.controller.addMoreBooks(it.list.orEmpty()) }
                    ResourceState.EmptyState -> {
                        // An empty page marks the end: further loading is switched off and the end
                        // footer is shown.
                        self.loadMoreListener.setHasMoreData(false)
                        self.controller.showLoadMoreEnded()
                    }
                    is ResourceState.ErrorState -> self.controller.showLoadMoreFailed()
                    else -> Unit
                }
            }
            12 -> {
                val self = target as GenreMoreFragment
                val resource = value as Resource<Pagination<SearchBook>>
                self.loadMoreListener.setIsLoadMore(false)
                when (val state = resource.state) {
                    ResourceState.EmptyState -> {
                        // The state helper is switched to content even on an empty result, so the
                        // screen does not stay in its loading view.
                        self.stateHelper.showContent()
                        self.loadMoreListener.setHasMoreData(false)
                        self.controller.showLoadMoreEnded()
                    }
                    ResourceState.SuccessState -> {
                        resource.data?.data?.let { list ->
                            self.controller.addBooks(
                                list.map {
                                    // Each book is tagged with the first parts of the sort and
                                    // status filters joined together, and a missing part becomes
                                    // "". For example, sort ("a", …) with no status filter gives
                                    // "a".
                                    SearchBookPage(
                                        it,
                                        "${self.viewModel.sortFilter?.first ?: ""}${self.viewModel.statusFilter?.first ?: ""}",
                                    )
                                },
                            )
                        }
                    }
                    is ResourceState.ErrorState -> {
                        val error = errorMessage(self.requireContext(), state.code, state.desc)
                        com.bumptech.glide.f_2.w(self.requireContext(), error)
                        self.controller.showLoadMoreFailed()
                    }
                    else -> Unit
                }
            }
            13 -> {
                val self = target as GiftsPackVoteFragmentDialog
                // The emitted value is not read; the dialog simply closes.
                self.dismiss()
            }
            14 -> {
                val self = target as GiftsPackVoteViewModel
                val list = value as List<GiftPackItem>
                // The raw list is wrapped in a Resource before it reaches subscribers of the
                // reward list subject.
                self.rewardListSubject.onNext(Resource(list))
            }
            15 -> {
                val self = target as RewardFragment
                val resource = value as Resource<Pair<Int?, *>>
                // The commit button is re-enabled, whatever the state, but only when an item other
                // than index 0 is selected.
                if (self.selectedIndex != 0) {
                    self.mBinding.dialogRewardCommit.isEnabled = true
                }
                when (resource.state) {
                    is ResourceState.SuccessState -> {
                        val bookId = self.giftId.toString()
                        val rewardUserCount = resource.data?.first?.toString().orEmpty()
                        val sourcePage = self.source
                        val value3 = self.rewardItems[self.selectedIndex].value
                        // The send_gift properties come from giftId, the pair's first element, the
                        // source page and the selected reward's value. The event is sent only when
                        // sensorsDataApi is not null.
                        val properties = JSONObject()
                        properties.put("book_id", bookId)
                        properties.put("gift_id", rewardUserCount)
                        properties.put("source_page", sourcePage)
                        properties.put("gift_value", value3)
                        properties.put("gift_value", value3)
                        SensorsAnalytics.sensorsDataApi?.track("send_gift", properties)
                    }
                    else -> Unit
                }
            }
            16 -> {
                val self = target as HistoryFragment
                val value2 = value as List<BookAndExtension>
                // chapterCode is one-based: an indexPosition of 0 becomes chapter 1. A book
                // without a vertical cover gets "" as its cover.
                val newList = value2.map {
                    ReadLogItem(
                        bookId = it.book.id,
                        bookName = it.book.name,
                        chapterId = it.extension.chapterId,
                        chapterTitle = it.extension.chapterTitle,
                        chapterCode = it.extension.indexPosition + 1,
                        position = it.extension.chapterPosition,
                        readTime = it.extension.readTime,
                        bookCover = it.book.cover?.vert ?: "",
                        section = it.book.sectionId,
                    )
                }
                // A diff is computed only when the adapter already holds rows, and it includes
                // move detection. A first fill sets the data directly.
                if (self.mAdapter.data.isNotEmpty()) {
                    val diff = DiffUtil.calculateDiff(
                        HistoryDiffCallback(
                            self.mAdapter.data,
                            newList,
                        ),
                        true,
                    )

                    self.mAdapter.setNewDiffData(diff, newList)
                } else {
                    self.mAdapter.setNewData(newList)
                }
                // Emptiness is checked after the update, so an empty new list switches to the
                // empty view even when rows were shown before.
                if (self.mAdapter.data.isEmpty()) {
                    self.stateHelper.showEmpty()
                } else {
                    self.stateHelper.showContent()
                }
                // The first toolbar menu item is visible only while the history list has rows.
                self.mBinding.toolbar.menu.getItem(0).isVisible = self.mAdapter.data.size != 0
            }
            17 -> {
                val self = target as HomeFragment
                val value2 = value as Int?
                if (value2 == 1) {
                    self.mBinding.homePageList.scrollToPosition(0)
                }
            }
            18 -> {
                val self = target as DiscountFragment
                val resource = value as Resource<SearchBookPageInfo>
                // The flag is cleared first so that refresh and load-more can both request again.
                self.loadMoreListener.setIsLoadMore(false)
                when (val state = resource.state) {
                    ResourceState.SuccessState -> {
                        self.mBinding.toolbar.title = resource.data?.name
                        self.mBinding.refreshLayout.isRefreshing = false
                        resource.data?.books?.let {
                            // An empty book page ends paging, and a non-empty one is appended.
                            // When books is null, only the title and the refresh indicator change.
                            if (it.isEmpty()) {
                                self.stateHelper.showContent()
                                self.loadMoreListener.setHasMoreData(false)
                                self.controller.showLoadMoreEnded()
                            } else {
                                self.controller.addBooks(it)
                            }
                        }
                    }
                    is ResourceState.ErrorState -> {
                        self.mBinding.refreshLayout.isRefreshing = false
                        com.bumptech.glide.f_2.w(
                            self.requireContext(),
                            errorMessage(self.requireContext(), state.code, state.desc),
                        )
                        self.controller.showLoadMoreFailed()
                    }
                    else -> Unit
                }
            }
            19 -> {
                val self = target as HomeMoreViewModel
                val resource = value as Resource<app.book.model.StoreRecommend>
                // The resource is forwarded unchanged, so this view model's subscribers see every
                // state, including errors.
                self.stateSubject.onNext(resource)
            }
            20 -> {
                val self = target as SubRecommendViewModel
                val resource = value as Resource<app.book.model.SubRecommend>
                // The resource is forwarded unchanged to the result subject.
                self.resultSubject.onNext(resource)
            }
            21 -> {
                val self = target as LibraryViewModel
                val list = value as List<Download>
                // Only books with at least one downloaded chapter are kept, and only their ids are
                // sent. For example, [A with 0, B with 3] sends [B].
                self.groupIdsSubject.onNext(
                    list.filter { it.downloadedChapterNum > 0 }.map { it.bookId },
                )
            }
            22 -> {
                val self = target as LibraryRecommendDialog
                // The emitted value is not read; the library-full message is always the one shown.
                com.bumptech.glide.f_2.w(
                    self.requireContext(),
                    self.getString(R.string.library_book_full),
                )
            }
            23 -> {
                val self = target as MoveFolderDialog
                // The selected folder name is handed to the callback before the dialog closes.
                self.onOpenBookFolder(self.selectedFolderName)
                self.dismiss()
            }
            24 -> {
                val self = target as SocialLoginViewModel
                val resource = value as Resource<Pair<Boolean, String>>
                self.loginResultSubject.onNext(resource)
            }
            25 -> {
                val self = target as LoginEmailFragment
                val p = value as CharSequence
                // The clear button shows as soon as any text is entered.
                self.mBinding.clearText.visibility = if (p.length > 0) View.VISIBLE else View.GONE
                self.mBinding.btnContinue.setBackgroundResource(
                    if (com.bumptech.glide.f_2.p(p)) {
                        R.drawable.bg_btn_primary
                    } else {
                        R.drawable.bg_email_btn_disable
                    },
                )

                self.mBinding.btnContinue.isEnabled = com.bumptech.glide.f_2.p(p)
                // Every text change hides the not-bound tip and resets the container background.
                self.mBinding.tvEmailNotBindTips.visibility = View.INVISIBLE
                self.mBinding.editEmailContainer.setBackgroundResource(R.drawable.bg_email_address)
                val emailIcon = ContextCompat.getDrawable(
                    self.requireContext(),
                    if (p.length > 0) R.drawable.ic_login_email_address_focused else R.drawable.ic_login_email_address,
                )
                if (emailIcon != null) {
                    // setCompoundDrawables draws a drawable only within bounds already set on it,
                    // so the icon's bounds are set to its intrinsic size first.
                    emailIcon.setBounds(0, 0, emailIcon.intrinsicWidth, emailIcon.intrinsicHeight)
                    self.mBinding.editEmail.setCompoundDrawables(
                        emailIcon,
                        null,
                        null,
                        null,
                    )
                }
            }
            26 -> {
                val self = target as LoginEmailVerifyCodeFragment
                // The login bookkeeping runs before any UI change. The analytics user id is set
                // only when a current user exists.
                AnalyticsTracker.onLogin()
                self.onVerifySuccess()
                UserManager.currentUser()?.let { SensorsAnalytics.loginWithUserId(it.id) }
                SensorsAnalytics.trackLogin("email", true, self.source, null)
                com.bumptech.glide.LoginBroadcast.c(self.requireContext())
                // The sign-in button becomes clickable again and the progress view is hidden,
                // ready for a later attempt.
                self.mBinding.btnSignIn.isClickable = true
                self.mBinding.loginLoadingProgress.visibility = View.GONE
                com.bumptech.glide.f_2.w(
                    self.requireContext(),
                    self.getString(R.string.sign_in_successful),
                )
                // The result is set before any finish or pop, so the calling activity receives
                // RESULT_OK.
                self.activity?.setResult(Activity.RESULT_OK)
                // When the activity was started with a data URI, that link is dispatched through
                // the router after sign-in.
                val verifyLink = self.requireActivity().intent.data
                verifyLink?.let { UrlRouter().dispatch(self.requireContext(), it) }
                // With showSkip set, the back stack is popped, the toolbar is hidden and
                // onVerified runs; otherwise the whole activity finishes.
                if (self.showSkip) {
                    self.requireActivity().supportFragmentManager.popBackStack()
                    self.mBinding.toolbar.isVisible = false
                    self.onVerified?.invoke()
                } else {
                    self.requireActivity().finish()
                }
            }
            27 -> {
                val self = target as MainViewModel
                val list = value as DiscoverChannelList
                // The two fixed channels always come first, and their ids are the ones the
                // discover screen later renames. An empty server list yields just these two.
                val channels = mutableListOf(
                    DiscoverChannel("home", "Home"),
                    DiscoverChannel("ranking", "Ranking"),
                )

                if (list.list.isNotEmpty()) {
                    channels.addAll(list.list)
                }

                self.channelListSubject.onNext(channels)
            }
            28 -> {
                val self = target as IPaymentClient
                // The emitted value is not read; the payment client is released.
                self.release()
            }
            else -> {
                // kind 29: the server's check of a completed purchase
                val self = target as PaymentViewModel
                // The payment result is forwarded unchanged to the order state subject.
                val resource = value as Resource<app.book.model.PaymentResult>
                self.orderStateSubject.onNext(resource)
            }
        }
    }

    /**
     * kind is the book id here, and the input value t is not read. For a user with an id above 0,
     * the new entry's order is the current maximum plus one, for example 4.0 giving 5.0, computed
     * the same way for the top order. The request is returned as a Completable; otherwise an
     * already completed Completable is returned and no request is made.
     */
    override fun apply(t: Any): Any {
        val self = target as BookRepositoryWrapper
        val bookId = kind
        return if (self.store.userId() > 0) {
            val sort = (self.store.localStore.first as DatabaseProvider).database.bookShelfDao()
                .getMaxOrder(self.store.userId()) + 1.0f
            val topSort = (self.store.localStore.first as DatabaseProvider).database.bookShelfDao()
                .getMaxOrderFile(self.store.userId()) + 1.0f
            val folder = self.store.localStore.findChapterTitle(self.store.userId())
            val request = (self.store.apiService.service as ApiService).saveBookshelf(bookId, 1, 0, sort, topSort, folder)
            // Wraps the Single so that only its success or failure matters, not its value.
            io.reactivex.internal.operators.completable.CompletableFromSingle(request)
        } else {
            io.reactivex.Completable.complete()
        }
    }

    /**
     * kind is the genre type here. The cache key combines the cache language, "newGenre" and the
     * type, for example "<language>:newGenre:3".
     */
    override fun subscribe(emitter: io.reactivex.FlowableEmitter<Any>) {
        val self = target as BookRepository
        val type = kind
        val cacheStore = self.store.cacheStore
        val prefix = cacheStore.language
        val key = "$prefix:newGenre:$type"

        // A missing entry reads as "", which is blank and therefore yields null without running
        // the parser.
        val cache = cacheStore.getString(key, "").orEmpty()

        val newGenre = if (cache.isBlank()) {
            null
        } else {
            NewGenreListModelJsonAdapter((cacheStore.client as CacheClient).serializer).fromJson(cache)
        }

        // The timestamp sits under its own key, built from the genre key.
        val time = cacheStore.getLong("$prefix:$key:time")

        val timeNewGenre = Pair(time, newGenre)
        // Any cached model is emitted first, even a stale one, so subscribers have data before the
        // network answers.
        timeNewGenre.second?.let { emitter.onNext(it) }
        // Cached data younger than a day ends the stream; otherwise refresh from the network.
        if (TimeUnit.DAYS.toMillis(1L) + timeNewGenre.first >= System.currentTimeMillis() && timeNewGenre.second != null) {
            // For example, data cached at time T is still served alone at T+23h; at T+25h, or with
            // no cached model, the request below runs.
            emitter.onComplete()
        } else {
            // A success is handed to DataConsumer with the repository, the type and the emitter.
            // An error is handed to EndRetryConsumer with the cached model and the emitter.
            // subscribe() is called without an observer, so results reach the stream only through
            // those consumers.
            val request = (self.store.apiService.service as ApiService).getTagGroupList(type)
                .compose(androidx.activity.i_2.a)
            val saved = io.reactivex.internal.operators.single.SingleDoOnSuccess(request, DataConsumer(self, type, emitter, 1))
            io.reactivex.internal.operators.single.SingleDoOnError(saved, EndRetryConsumer(timeNewGenre.second, emitter, 2)).subscribe()
        }
    }

    /**
     * An update already downloaded takes precedence and calls onUpdateReady. Otherwise, an
     * available update starts a flow at most once per reminder check unless force is set.
     */
    override fun onSuccess(value: Any?) {
        val self = target as InAppUpdateLifecycle
        val updateInfo = value as com.google.android.play.core.appupdate.AppUpdateInfo
        when {
            updateInfo.installStatus() == InstallStatus.DOWNLOADED -> self.onUpdateReady()
            updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                // A stored time of 0 means no earlier reminder, so remindedToday is false and a
                // flow is offered.
                val lastRemindTime = self.dataComponent.dataSource.cacheStore.getLong("last_remind_in_app_update_time")
                val todayStartTime = System.currentTimeMillis()
                val remindedToday =
                    lastRemindTime != 0L && kotlin.jvm.internal.q_2.q(lastRemindTime, todayStartTime)
                // force skips the once-per-reminder check entirely.
                if (!remindedToday || self.force) {
                    // With kind 0, the flexible flow is tried first and the immediate one is the
                    // fallback; any other kind only tries the immediate one.
                    if (kind == 0 &&
                        updateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                    ) {
                        // Request code 0 marks the flexible flow and 1 the immediate flow, for
                        // result handling elsewhere.
                        self.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, self.activity, 0)
                    } else if (updateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        self.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, self.activity, 1)
                    }
                    // The reminder time is stored even when neither update type is allowed, so the
                    // check waits for the next period either way.
                    self.dataComponent.dataSource.cacheStore.putLong(
                        "last_remind_in_app_update_time",
                        System.currentTimeMillis(),
                    )
                }
            }
        }
    }
}
