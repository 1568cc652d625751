/*
 * Routes callbacks from many screens, view models and helpers through one class. Each instance
 * holds an owner and an integer kind, and each listener, predicate or function method casts owner
 * to the type it expects and runs the matching branch. Kind numbers are scoped per method, so the
 * same number picks different owners in accept, onItemClick, onMenuItemClick and apply, and each
 * method's else branch takes every kind it does not list. onBannerItemClick, then, test and
 * subscribe ignore kind. Nothing checks types before casting, so a wrong owner or value for a kind
 * fails with a ClassCastException.
 */
package androidx.room

import com.elritix.common.exception.ResolvedErrorException
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiService
import app.framework.common.FunctionDispatcher
import app.framework.common.ui.activitycenter.ActivityCenterFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.BookDetailAuthViewModel
import app.framework.common.ui.bookdetail.CommentDialogFragment
import app.framework.common.ui.bookdetail.DetailCache
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.bookdetail.index.BookDetailViewModel
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.dialog.NormalRulesDialog
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.download.DownloadViewModel
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.GiftsPackVoteViewModel
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.gift.giftwall.GiftWallViewModel
import app.framework.common.ui.history.HistoryViewModel
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutText
import app.framework.common.ui.home.recommend.SubRecommendFragment
import app.framework.common.ui.home.tag.TagListViewModel
import app.framework.common.ui.library.ActionTypeSixViewModel
import app.framework.common.ui.library.LibraryViewModel
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.login.SocialLoginViewModel
import app.framework.common.ui.login.email.EmailLoginViewModel
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.main.PaymentViewModel as PurchaseViewModel
import app.framework.common.ui.mine.MineViewModel
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.PaymentViewModel
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.log.PageState
import app.framework.common.ui.profile.ProfileDisposeRunnable
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.profile.ProfileViewModel
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.ranking.RankingViewModel
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdViewModel
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeActivity
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import model.PurchaseDetails as PurchaseRecord
import billing.ProductLabel as SkuDetail
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.LoginBroadcast
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import com.elritix.common.transform.KeyedCache
import com.elritix.data.CoreStore
import com.elritix.domain.model.PurchaseProduct
import com.elritix.domain.model.RankingTab
import comment.PostCommentResult
import app.ui.binding.ActivityCenterBinding
import app.ui.binding.MainBinding
import app.ui.binding.DownloadListBinding
import app.ui.binding.GenrePageBinding
import app.ui.binding.HomePageBinding
import app.ui.binding.AccountCenterBinding
import app.ui.binding.BookListBinding
import app.startup.ErrorMessageHelper
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.reader.ChapterItem
import group.deny.app.util.AppUtils
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import app.book.model.ActAllList
import app.book.model.StoreRecommendBanner
import app.book.model.AppVersionNew
import app.book.model.Book
import app.book.model.BookAndExtension
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.framework.common.ui.payment.CompleteOrder
import app.book.model.CostBook
import app.book.model.NewGenreList
import app.book.model.Pagination
import app.book.model.RankingBookList
import app.book.model.RankingTitle
import app.book.model.RecentCollect
import app.book.model.PaymentResult
import app.book.model.StoreRecommend
import app.book.model.SubRecommend
import app.book.model.User
import app.book.model.UserBadge
import app.book.model.UserVipOwner
import app.navigation.UrlRouter
import org.json.JSONObject
import resource.Resource
import resource.ResourceState
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import app.search.model.SearchBook
import app.state.AppState
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.shape.DimenUtil
import elritix.io.component.widget.BannerView

/**
 * 内部调度回调使用
 */
class DispatchCallback(val owner: Any?, val kind: Int) :
    BaseQuickAdapter.OnItemChildClickListener,
    BannerView.OnBannerItemClickListener,
    Function<Any?, Any?>,
    Toolbar.OnMenuItemClickListener,
    BaseQuickAdapter.OnItemClickListener,
    Predicate<Any?>,
    BaseQuickAdapter.RequestLoadMoreListener,
    Continuation<Any?, Any?>,
    FlowableOnSubscribe<Any?>,
    ChapterItem.Callback,
    Consumer<Any?> {


    /**
     * Ignores kind: owner must be a HomeBannerItemWithoutText. Items that are not
     * StoreRecommendBanner are dropped without calling the listener.
     */
    override fun onBannerItemClick(position: Int, item: Any?) {
        with(owner as HomeBannerItemWithoutText) {
            if (item is StoreRecommendBanner) {
                // A looping banner can report positions past the end, so position is folded back
                // onto the real list. With 5 banners, position 12 gives 12 % 5 = 2, and the
                // listener receives 2 + positionOffset. The empty check avoids a modulo by zero,
                // and in that case 0 is used.
                val realPosition: Int = if (banners.isEmpty()) {
                    0
                } else {
                    position % banners.size
                }
                // listener is nullable, so with no listener set the click does nothing.
                listener?.invoke(realPosition + positionOffset, item)
            }
        }
    }


    /**
     * Switches on kind to pick owner's type and how t is read. Kinds 0 to 28 are listed; every
     * other kind, negatives included, falls to the ProfileViewModel branch at the end.
     */
    override fun accept(t: Any?) {
        when (kind) {

            // Paged list driven by a Resource. Success fills the adapter, Empty ends paging or
            // shows the empty view, and Error shows either a full error view or a failed-load-more
            // footer, depending on whether anything is already listed.
            0 -> with(owner as ActivityCenterFragment) {
                val it = t as Resource<*>
                if (it.state == ResourceState.SuccessState.instance) {
                    val activityCenterList = it.data as ActAllList?
                    if (activityCenterList != null) {
                        // The swipe indicator decides between replacing and appending: a
                        // pull-to-refresh replaces the list, while a load-more appends. This check
                        // must run before the indicator is cleared at the end of the branch.
                        if ((binding as ActivityCenterBinding).actcenterRefresh.isRefreshing) {
                            mAdapter.setNewData(activityCenterList.list)
                        } else {
                            mAdapter.addData(activityCenterList.list)
                        }
                        // keyword takes the next page's cursor as a string. It is only updated
                        // when data is present.
                        keyword = activityCenterList.nextId.toString()
                    }
                    // Runs on every success, even with null data, so the load-more footer never
                    // stays stuck in its loading state.
                    mAdapter.loadMoreComplete()
                    mStateHelper.showContent()
                } else if (it.state == ResourceState.Empty.instance) {
                    // Empty with nothing listed shows the empty page. Empty after earlier pages
                    // only marks the end of paging.
                    if (mAdapter.data.isNullOrEmpty()) {
                        mStateHelper.showEmpty()
                    } else {
                        mAdapter.loadMoreEnd()
                    }
                } else if (it.state is ResourceState.ErrorState) {
                    // Turns the error's code and message into the text shown, through
                    // ErrorMessageHelper.
                    val errorDesc = ErrorMessageHelper.getErrorMessage(
                        requireContext(),
                        (it.state as ResourceState.ErrorState).code,
                        (it.state as ResourceState.ErrorState).message
                    )
                    // On the first page an error replaces the screen. After earlier pages, the
                    // loaded items stay, the footer shows a failure, and the text goes to f_2.w.
                    if (mAdapter.data.isNullOrEmpty()) {
                        mStateHelper.showError()
                        mStateHelper.setErrorDesc(errorDesc)
                    } else {
                        mAdapter.loadMoreFail()
                        f_2.w(requireContext(), errorDesc)
                    }
                }
                (binding as ActivityCenterBinding).actcenterRefresh.isRefreshing = false
            }

            // Result of posting a comment. Error passes the resolved message to f_2.w. Success
            // notifies the posted-listener for some types, passes the success string to f_2.w and
            // closes the dialog. Other states are ignored.
            1 -> with(owner as CommentDialogFragment) {
                val res = t as Resource<*>
                when (res.state) {
                    is ResourceState.ErrorState -> {
                        val errorDesc = ErrorMessageHelper.getErrorMessage(
                            requireContext(), (res.state as ResourceState.ErrorState).code,
                            (res.state as ResourceState.ErrorState).message
                        )
                        f_2.w(context, errorDesc)
                    }
                    ResourceState.SuccessState.instance -> {
                        // Only comment types 5 and 1 call onCommentPosted; other types skip the
                        // listener but still close the dialog.
                        if (type == 5 || type == 1) {
                            val postedListener = mHelper
                            if (postedListener != null) {
                                chapterId
                                indexOfParagraph
                                postedListener.onCommentPosted()
                            }
                        }
                        f_2.w(
                            context,
                            resources.getString(R.string.detail_comment_success)
                        )
                        if (mBinding.scoreView.getScore() > 0) {
                            mBinding.scoreView.getScore()
                        }
                        if (chapterId > 0) {
                            chapterId.toString()
                        }
                        if (indexOfParagraph > 0) {
                            indexOfParagraph
                        }
                        val comment = res.data as PostCommentResult?
                        type.toString()
                        bookId.toString()
                        // The dialog closes only on success, so after an error the user's input
                        // stays for another try.
                        this.dismiss()
                    }
                    else -> {
                        // ignore
                    }
                }
            }

            // Error path of a request. h_2.b and h_2.g derive a code and description from the
            // throwable, and they are emitted to itemSubject as an error Resource.
            2 -> with(owner as BookDetailAuthViewModel) {
                val it = t as Throwable
                val code = androidx.appcompat.widget.h_2.b(it, "it", it)
                val desc = androidx.appcompat.widget.h_2.g(it, "desc")
                itemSubject.onNext(
                    Resource(ResourceState.ErrorState(code, desc))
                )
            }

            // Stores the emitted Book on the fragment; nothing is refreshed here.
            3 -> with(owner as BookIndexFragment) {
                val it = t as Book
                book = it
            }

            // Forwards the tag set unchanged to tagsSubject.
            4 -> with(owner as BookDetailViewModel) {
                val it = t as Set<String>
                tagsSubject.onNext(it)
            }

            // Only the value 1 expands the app bar. Null and every other value do nothing.
            5 -> with(owner as DiscoverFragment) {
                val it: Int? = t as Int?
                if (it != null) {
                    when (it) {
                        1 -> {
                            (binding as MainBinding).appBar.setExpanded(true)
                        }
                        else -> {
                            //ignore
                        }
                    }
                }
            }

            // q_2.w is called twice on the same throwable, once for the code and once for the
            // description, and the pair goes to pairSubject.
            6 -> with(owner as DownloadViewModel) {
                val it = t as Throwable
                pairSubject.onNext(
                    Pair(kotlin.jvm.internal.q_2.w(it).code, kotlin.jvm.internal.q_2.w(it).desc)
                )
            }

            // t is the number of selected downloads. It drives the select-all box and the enabled
            // state of the delete controls.
            7 -> with(owner as ChapterDownloadManageFragment) {
                val it: Int? = t as Int?
                (binding as DownloadListBinding).selectAll.isChecked =
                    it == selectAdapter.data.size || selectAdapter.data.size == 0
                // A count of 0 greys out the delete control and disables taskDelete. Any other
                // count uses the active colour and icon and enables it. Both branches put the
                // count into the download_delete_num text.
                if (it == 0) {
                    (binding as DownloadListBinding).downloadDeleteCheckbox.setTextColor(Color.parseColor("#FFCCCCCC"))
                    (binding as DownloadListBinding).downloadDeleteCheckbox.setButtonDrawable(R.drawable.ic_download_list_delete_gray)
                    (binding as DownloadListBinding).downloadDeleteCheckbox.text =
                        String.format(getString(R.string.download_delete_num), it)
                    (binding as DownloadListBinding).taskDelete.isEnabled = false
                } else {
                    (binding as DownloadListBinding).downloadDeleteCheckbox.setTextColor(Color.parseColor("#FF333333"))
                    (binding as DownloadListBinding).downloadDeleteCheckbox.setButtonDrawable(R.drawable.ic_download_list_delete)
                    (binding as DownloadListBinding).downloadDeleteCheckbox.text =
                        String.format(getString(R.string.download_delete_num), it)
                    (binding as DownloadListBinding).taskDelete.isEnabled = true
                }
            }

            // The emitted value is not read; the event only closes the upload dialog if one is
            // showing.
            8 -> with(owner as SubmitFeedBackFragment) {
                uploadingDialog?.dismiss()
            }

            9 -> with(owner as GenreFragment) {
                // The refresh indicator stops first, so every state, even an unhandled one, ends
                // the pull-to-refresh.
                val res = t as Resource<*>
                (binding as GenrePageBinding).refreshLayout.isRefreshing = false
                // Done resets the state helper without touching the controllers.
                if (res.state == ResourceState.Done.instance) {
                    stateHelper.reset()
                } else if (res.state == ResourceState.SuccessState.instance) {
                    // Success with null data shows the empty view. Otherwise the whole
                    // NewGenreList feeds controller, its list feeds topController, and the content
                    // view is shown.
                    if (res.data == null) {
                        stateHelper.showEmpty()
                    } else {
                        controller.setData((res.data as NewGenreList?)!!)
                        topController.setData((res.data as NewGenreList).list)
                        stateHelper.showContent()
                    }
                } else if (res.state is ResourceState.ErrorState) {
                    val errorDesc = ErrorMessageHelper.getErrorMessage(
                        requireContext(), (res.state as ResourceState.ErrorState).code,
                        (res.state as ResourceState.ErrorState).message
                    )
                    stateHelper.setErrorDesc(errorDesc)
                    stateHelper.showError()
                }
            }
            // Gift vote result. Success must carry a numeric string: it is parsed with toInt,
            // which throws NumberFormatException for anything else. It is handed to
            // successListener and then closes the dialog. Success with null data leaves the dialog
            // open.
            10 -> with(owner as GiftsPackVoteFragmentDialog) {
                val res = t as Resource<*>
                // Matched with `is`, unlike the other branches that compare to
                // SuccessState.instance.
                if (res.state is ResourceState.SuccessState) {
                    val data = res.data as String?
                    if (`data` != null) {
                        successListener?.onSendGiftSuccess(data.toInt())
                        this.dismiss()
                    }
                } else if (res.state is ResourceState.ErrorState) {
                    f_2.w(
                        requireContext(), ErrorMessageHelper.getErrorMessage(
                            requireContext(), (res.state as ResourceState.ErrorState).code,
                            (res.state as ResourceState.ErrorState).message
                        )
                    )
                }
            }
            // Forwards the user to userInfoSubject.
            11 -> with(owner as GiftsPackVoteViewModel) {
                val it = t as User
                userInfoSubject.onNext(it)
            }
            // Maps a PageState onto the gift wall. A null state is ignored. Otherwise the
            // load-more footer is completed first, whatever the state.
            12 -> with(owner as GiftWallFragment) {
                val pageState = t as PageState?
                if (pageState != null) {
                    adapter.loadMoreComplete()
                    when (pageState) {
                        PageState.ERROR -> {
                            mStateHelper.showError()
                        }
                        PageState.COMPLETE -> {
                            mStateHelper.showContent()
                        }
                        PageState.EMPTY -> {
                            // EMPTY with no items shows the empty page. EMPTY after earlier pages
                            // only marks the end of paging.
                            if (adapter.itemCount == 0) {
                                mStateHelper.showEmpty()
                            } else {
                                adapter.loadMoreEnd()
                            }
                        }
                        PageState.LOADING -> {
                            // LOADING switches to content only while the list is empty, so the
                            // page is not replaced once items exist.
                            if (adapter.data.isEmpty()) {
                                mStateHelper.showContent()
                            }
                        }
                        else -> {
                            // ignore
                        }
                    }
                }
            }
            // Forwards the reward list unchanged to listSubject.
            13 -> with(owner as GiftWallViewModel) {
                val it = t as List<app.book.model.BookReward>
                listSubject.onNext(it)
            }
            // Only history entries whose book.userId equals AppState.count are emitted. Entries
            // that match none give an empty list, not no emission.
            14 -> with(owner as HistoryViewModel) {
                val it = t as List<BookAndExtension>
                booksSubject.onNext(
                    it.filter { `item` -> `item`.book.userId == AppState.count }
                )
            }
            // Home page Resource. Success with a list renders it or shows the empty page. Done
            // resets the state helper. Error stops refreshing and reports as noted below.
            15 -> with(owner as HomeFragment) {
                val it = t as Resource<*>

                if (it.state == ResourceState.SuccessState.instance) {
                    (binding as HomePageBinding).homePageRefresh.isRefreshing = false
                    // Success with null data stops the refresh but leaves the page as it was.
                    val dataList = it.data as List<StoreRecommend>?
                    if (dataList != null) {
                        if (dataList.isEmpty()) {
                            mStateHelper.showEmpty()
                        } else {
                            homeController.setHomePage(dataList)
                            mStateHelper.showContent()
                        }
                    }
                } else if (it.state == ResourceState.Done.instance) {
                    // Done leaves the refresh indicator as is; only success and error stop it.
                    mStateHelper.reset()
                } else if (it.state is ResourceState.ErrorState) {
                    (binding as HomePageBinding).homePageRefresh.isRefreshing = false
                    val errorDesc = ErrorMessageHelper.getErrorMessage(
                        requireContext(), (it.state as ResourceState.ErrorState).code,
                        (it.state as ResourceState.ErrorState).message
                    )
                    // When homeController.adapter.itemCount is 0 the error replaces the page;
                    // otherwise the existing page stays and a toast is shown.
                    if (homeController.adapter.itemCount == 0) {
                        mStateHelper.setErrorDesc(errorDesc)
                        mStateHelper.showError()
                    } else {
                        f_2.w(requireContext(), errorDesc)
                    }
                }
            }
            // Sub-recommend page. Done resets. Success sets the toolbar title, passes recommends
            // when present and always shows content. Error shows the full error page even when
            // items are already listed.
            16 -> with(owner as SubRecommendFragment) {
                val res = t as Resource<*>
                if (res.state == ResourceState.Done.instance) {
                    mStateHelper.reset()
                } else if (res.state == ResourceState.SuccessState.instance) {
                    (binding as BookListBinding).toolbar.title = (res.data as SubRecommend?)?.title
                    val recommends = (res.data as SubRecommend?)?.recommends
                    if (recommends != null) {
                        channelController.setHomePage(recommends)
                    }
                    mStateHelper.showContent()
                    (binding as BookListBinding).refreshLayout.isRefreshing = false
                } else if (res.state is ResourceState.ErrorState) {
                    (binding as BookListBinding).refreshLayout.isRefreshing = false
                    val errorDesc = ErrorMessageHelper.getErrorMessage(
                        requireContext(), (res.state as ResourceState.ErrorState).code,
                        (res.state as ResourceState.ErrorState).message
                    )
                    mStateHelper.setErrorDesc(errorDesc)
                    mStateHelper.showError()
                }
            }
            // Paged tag results. page is the cursor for the next request, and 0 marks that the
            // next result starts a fresh list. A null t fails at the !! below.
            17 -> with(owner as TagListViewModel) {
                val `data` = t as Resource<Pagination<*>>?
                // a first page (a refresh's, a new filter's) replaces the list; a later page adds to it
                ((if (page == 0) firstPageResults else nextPageResults) as io.reactivex.subjects.PublishSubject<Any>).onNext(`data`!!)
                // page follows the server's next cursor. Example: page 0 and next = 2 means this
                // result goes to firstPageResults and page becomes 2. A later result with next =
                // null goes to nextPageResults and resets page to 0, so the following result
                // starts the list again.
                page = `data`!!.data?.next ?: 0
            }
            // Forwards the RecentCollect to goldInfo.
            18 -> with(owner as LibraryViewModel) {
                val it = t as RecentCollect
                goldInfo.onNext(it)
            }
            19 -> with(owner as ActionTypeSixViewModel) {
                val it = t as Throwable
                // Only the bookshelf-full error pushes true to loadingSubject; every other error
                // is dropped here.
                if (kotlin.jvm.internal.q_2.w(it).code == ResolvedErrorException.ERROR_BOOKSHELF_FULL)
                    loadingSubject.onNext(true)
            }
            // Login flow driven by a Resource. Done shows the signing-in dialog, success finishes
            // login and leaves the screen, and error reports and tracks the failure. Other states
            // are ignored.
            20 -> with(owner as LoginFragment) {
                val res = t as Resource<*>
                when (res.state) {
                    ResourceState.Done.instance -> {
                        mLoadingDialog.message = getString(R.string.sign_in_signing)
                        mLoadingDialog.show()
                    }
                    ResourceState.SuccessState.instance -> {
                        mLoadingDialog.dismiss()
                        f_2.w(requireContext(), getString(R.string.sign_in_successful))
                        // On success the analytics login is recorded first. The user id is
                        // attached only when AppState.user is set.
                        AnalyticsTracker.onLogin()
                        viewModel
                        val user = AppState.user
                        if (user != null) {
                            SensorsAnalytics.loginWithUserId(user.id)
                        }
                        val loginMethod = res.data as Pair<Boolean, String>?
                        if (loginMethod != null) {
                            // The pair's first value picks the event: true records a "register"
                            // event with login_type and success, and false records a successful
                            // login through trackLogin. A null pair skips both.
                            if (loginMethod.first) {
                                val properties = JSONObject()
                                properties.put("login_type", loginMethod.second)
                                properties.put("success", true)
                                SensorsAnalytics.sensorsDataApi?.track(
                                    "register",
                                    properties
                                )
                            } else {
                                SensorsAnalytics.trackLogin(
                                    loginMethod.second,
                                    true,
                                    source,
                                    null
                                )
                            }
                        }
                        // LoginBroadcast.c runs before leaving the screen, with the fragment's
                        // context.
                        LoginBroadcast.c(requireContext())

                        // The result is set before any navigation, so the calling activity sees
                        // RESULT_OK whether the fragment pops or the activity goes back.
                        requireActivity().setResult(Activity.RESULT_OK)
                        // A non-blank loginUri is opened through UrlRouter with the same source as
                        // the tracking, before this screen closes.
                        if (!loginUri.isBlank()) {
                            UrlRouter().openUrl(
                                requireContext(),
                                loginUri,
                                source
                            )
                        }
                        // With showSkip the fragment pops its back stack; otherwise the activity
                        // handles back as if the user pressed it.
                        if (showSkip) {
                            requireActivity().supportFragmentManager.popBackStack()
                        } else {
                            requireActivity().onBackPressed()
                        }
                    }
                    is ResourceState.ErrorState -> {
                        mLoadingDialog.dismiss()
                        f_2.w(
                            requireContext(), ErrorMessageHelper.getErrorMessage(
                                requireContext(), (res.state as ResourceState.ErrorState).code,
                                (res.state as ResourceState.ErrorState).message
                            )
                        )
                        // The failure type prefixes the code: -1 and -2 become "n~-1" and "n~-2",
                        // and any other code, such as 401, becomes "s~401".
                        val type =
                            when (val code: Int = (res.state as ResourceState.ErrorState).code) {
                                -1 -> {
                                    "n~$code"
                                }
                                -2 -> {
                                    "n~$code"
                                }
                                else -> {
                                    "s~$code"
                                }
                            }
                        // Failure is tracked only when the Resource carries the login method pair.
                        val loginMethod = res.data as Pair<Boolean, String>?
                        if (loginMethod != null) {
                            SensorsAnalytics.trackLogin(
                                loginMethod.second,
                                false,
                                source,
                                type
                            )
                        }
                    }
                    else -> {
                        // ignore
                    }
                }
            }
            // The cast to Resource<Pair<Boolean, String>> is unchecked, since generics are erased,
            // so a wrong payload only fails where a subscriber reads it.
            21 -> with(owner as SocialLoginViewModel) {
                val it = t as Resource<*>
                loginResultSubject.onNext(it as Resource<Pair<Boolean, String>>)
            }
            // Forwards the login message to loginSuccesses.
            22 -> with(owner as EmailLoginViewModel) {
                val it = t as app.book.model.Message
                loginSuccesses.onNext(`it`)
            }
            // Hands the version Resource straight to MainActivity.showVersionUpdate, cast without
            // a check on its type argument.
            23 -> {
                (owner as MainActivity).showVersionUpdate(t as Resource<AppVersionNew>)
            }
            // Forwards the badge to channelsSubject.
            24 -> with(owner as MainViewModel) {
                val it = t as UserBadge
                channelsSubject.onNext(it)
            }
            // Forwards the user to userSubject.
            25 -> with(owner as MineViewModel) {
                val it = t as User
                userSubject.onNext(it)
            }
            // Purchase results for the payment page. requestCounter counts orders still in flight.
            // The loading dialog, broadcast and close or reload wait until it reaches zero.
            26 -> with(owner as PaymentFragment) {
                val res = t as Resource<*>
                if (res.state == ResourceState.Done.instance) {
                    loadingDialog.message =
                        getString(R.string.dialog_text_purchasing)
                    loadingDialog.show()
                } else if (res.state == ResourceState.SuccessState.instance) {
                    val completeOrder = res.data as PaymentResult?
                    if (completeOrder != null) {
                        // The order's payload picks which payment client consumes it. With no
                        // matching client, accept returns at once, skipping the counter and
                        // tracking below.
                        val client: IPaymentClient =
                            (paymentClients[completeOrder.payload] as IPaymentClient?) ?: return
                        // A non-200 code still goes on to consume the purchase and count down;
                        // only its message is shown first.
                        if (completeOrder.code != 200) {
                            f_2.w(requireContext(), completeOrder.message)
                        }
                        (requireActivity()).setResult(Activity.RESULT_OK)
                        client.consumePurchase(
                            completeOrder.purchaseToken,
                            completeOrder.skuId
                        )
                        // Example: with two orders in flight, the first success takes the counter
                        // to 1 and the dialog stays. The second takes it to 0, closes the dialog,
                        // sends the PAY_RESULT local broadcast, passes the message to f_2.w, then
                        // finishes or reloads depending on autoBack.
                        if (requestCounter.decrementAndGet() == 0) {
                            loadingDialog.dismiss()
                            LocalBroadcastManager.getInstance(requireContext())
                                .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                            f_2.w(requireContext(), completeOrder.message)
                            if (autoBack) {
                                // 自动关闭购买弹窗
                                activity?.finish()
                            } else {
                                // 不自动关闭，重新加载付费点
                                viewModel.reloadChannel()
                            }
                        }
                        // Success is tracked only for code 200.
                        if (completeOrder.code == 200) {
                            trackPayResult(completeOrder.skuId, true, null)
                        }
                    }
                } else if (res.state is ResourceState.ErrorState) {
                    // Codes 9130 and 9131 show the pending-purchase string instead of the resolved
                    // server message.
                    if ((res.state as ResourceState.ErrorState).code == 9130 ||
                        (res.state as ResourceState.ErrorState).code == 9131
                    ) {
                        f_2.w(
                            requireContext(),
                            getString(R.string.google_dialog_text_error_pending)
                        )
                    } else {
                        f_2.w(
                            requireContext(), ErrorMessageHelper.getErrorMessage(
                                requireContext(),
                                (res.state as ResourceState.ErrorState).code,
                                (res.state as ResourceState.ErrorState).message
                            )
                        )
                    }
                    // Errors also count down, so a failed order does not keep the dialog open once
                    // the others finish.
                    if (requestCounter.decrementAndGet() == 0) {
                        loadingDialog.dismiss()
                    }
                    // The failure is tracked against the view model's pending order, with the
                    // error code as a string, only when a pending order exists.
                    val pendingOrder = viewModel.pendingOrder
                    if (pendingOrder != null) trackPayResult(
                        pendingOrder.sku,
                        false,
                        (res.state as ResourceState.ErrorState).code.toString()
                    )
                }
            }
            // Each purchase record is passed to handlePurchase with its sku, token and order id,
            // in list order. An empty list does nothing.
            27 -> with(owner as PaymentViewModel) {
                val `data` = t as List<PurchaseRecord>
                `data`.forEach {
                    `it`: PurchaseRecord ->
                    billingClient.handlePurchase(`it`.sku, `it`.purchaseToken, `it`.orderId, null)
                }
            }
            28 -> {
                owner as ProfileFragment
                t as UserVipOwner
            }

            else -> with(owner as ProfileViewModel) {
                // Reached by every kind not listed above. owner must be a ProfileViewModel and t a
                // User, which is forwarded to userInfo.
                val it = t as User
                userInfo.onNext(it)
            }
        }
    }


    /**
     * Task continuation that ignores kind and returns a Boolean. On success the report file is
     * deleted, and true is returned whatever delete() returned. A failed task returns false. The
     * cast of owner only checks its type.
     */
    override fun then(task: Task<Any?>): Any? {
        owner as com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
        val isFileDeleted: Boolean
        if (task.isSuccessful()) {
            val report = task.getResult() as com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
            report.getSessionId()
            val fatalException = report.getReportFile()
            if (fatalException.delete()) {
                fatalException.path
            } else {
                fatalException.path
            }
            isFileDeleted = true
        } else {
            task.getException()
            isFileDeleted = false
        }
        return isFileDeleted
    }


    /**
     * kind 2 hands the click to CommentFragment. Every other kind treats owner as a
     * SubscribeRecordFragment.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {

            2 -> {
                CommentFragment.onItemChildClicked(owner as CommentFragment, adapter, view, position)
            }

            else -> with(owner as SubscribeRecordFragment) {
                val book = recordAdapter.data[position] as CostBook
                ">>>>>>>>>>>>>book.entireSubscription:>" + book.entireSubscription
                // Only books not bought as a whole open the chapter subscription screen, with the
                // id under "book_id". Entirely subscribed books ignore the click.
                if (!book.entireSubscription) {
                    val context = requireContext()
                    val bookId = book.bookId
                    val intent = Intent(context, ChapterSubscribeActivity::class.java)
                    intent.putExtra("book_id", bookId)
                    context.startActivity(intent)
                }
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {

            // Selecting a ranking tab. Clicks on an empty tab list or on the tab already selected
            // do nothing, so the same tab is never reloaded.
            9 -> with(owner as RankingFragment) {
                val rankingTabs = mRankingTabAdapter.data
                if (rankingTabs.isNotEmpty()) {
                    val data = mRankingTabAdapter.data as List<RankingTab>
                    if (mRankingTabAdapter.selectedPosition != position) {
                        mRankingTabAdapter.selectedPosition = position
                        mRankingTabAdapter.notifyDataSetChanged()
                        currentTab = position
                        // Switching tabs resets the sub-selection to its first entry.
                        currentSelect = 0
                        val selectList = data[position].rankingSelectList
                        // The tab's select list is cached the first time the tab is opened; later
                        // visits keep the stored list.
                        if (rankingSelects.get(currentTab) == null) {
                            rankingSelects.put(currentTab, selectList)
                        }
                        // 更新当前选中榜单
                        mController.setRightTitleView(
                            RankingTitle(
                                data[currentTab]?.rankTypeTitle ?: "",
                                data[currentTab]?.rankingSelectList?.let { if (it.size > 1) data[currentTab]?.rankingSelectList?.get(currentSelect)?.rankTitle else "" }
                                    ?: ""
                            )
                        )

                        // Loads the new tab from page 1.
                        loadData(1)
                    }
                }
            }

            else -> with(owner as SearchHintFragment) {
                // Search result click. Every result is packed into pager entries cached under
                // searchId, and then the detail screen opens on the clicked book with that
                // searchId.
                val searchBook = mAdapter.data[position] as SearchBook
                val bookId = searchBook.id.toString()
                // The whole result list becomes pager entries so the detail screen can move
                // between results. A missing cover becomes "".
                val books: List<BookDetailTopBook> = (mAdapter.data as List<SearchBook>).map { item ->
                    BookDetailTopBook(
                        vert = item.cover?.vert ?: "",
                        id = item.id,
                        totalPv = item.totalPv
                    )
                }
                val bookDetailViewPagerInfo = BookDetailViewPagerInfo(bookId, topBooks = books)
                DetailCache.put(searchId, bookDetailViewPagerInfo)

                // searchId is passed as text to DetailCache and converted with toInt here, so both
                // keys come from the same value.
                BookDetailActivity.start(requireContext(), searchBook.id.toString(), "search_explore", searchId.toInt())

                // The list position is reported as both subModuleType and range.
                SensorsAnalytics.trackRecommendClick(
                    subModuleType = position,
                    range = position,
                    title = searchId,
                    floorName = "search_explore",
                    recommendId = searchBook.id.toString()
                )
            }
        }
    }


    /**
     * kind 12 asks the comments view model for the next page. Every other kind asks for chapters.
     */
    override fun onLoadMoreRequested() {
        when (kind) {

            12 -> with(owner as CommentsListDialog) {
                viewModel.loadComments()
            }

            else -> with(owner as ChapterSubscribeFragment) {
                val data = quickAdapter.data
                // The current item count is the starting point: with 40 chapters shown,
                // loadChapters(40) is called.
                viewModel.loadChapters(data.size)
            }
        }
    }

    /**
     * Each branch reports the item to SensorsDataAutoTrackHelper and returns true, so the toolbar
     * always treats the click as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {

            5 -> with(owner as PaymentFragment) {
                if (item.itemId == R.id.gp_menu_restore) {
                    // restoring is set before the request so result handlers can tell a restore
                    // from a purchase.
                    restoring = true
                    viewModel.restorePurchases()
                }
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }

            // The edit item's title marks the mode: a non-empty title means editing is on and this
            // click saves, and an empty title means this click starts editing.
            7 -> with(owner as ProfileFragment) {
                if (item.itemId == R.id.profile_edit) {
                    if (item.title.isNotEmpty()) {
                        val oldNickName = (binding as AccountCenterBinding).nickName.hint.toString().trim()
                        val newNickName = (binding as AccountCenterBinding).nickName.text.toString().trim()
                        // A blank name shows the hint and returns while still in edit mode, so the
                        // user can retype.
                        if (newNickName.isBlank()) {
                            f_2.w(context, getString(R.string.nickname_input_hint))
                            SensorsDataAutoTrackHelper.trackMenuItem(item)
                            return true
                        }
                        (binding as AccountCenterBinding).nickName.isEnabled = false
                        (binding as AccountCenterBinding).nickName.setPadding(0, 0, 0, 0)
                        (binding as AccountCenterBinding).nickNameContainer.background = null
                        (binding as AccountCenterBinding).clearText.visibility = View.GONE
                        // The old name is read from the field's hint. The new name is pushed only
                        // when it differs after trimming, so saving an unchanged name sends
                        // nothing.
                        if (oldNickName != newNickName) {
                            mViewModel.avatarPaths.onNext(newNickName)
                        }
                        (binding as AccountCenterBinding).profileLoginout.visibility = View.VISIBLE
                        item.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_profile_edit))
                        item.title = ""
                    } else {
                        // Entering edit mode: the icon gives way to a text title, logout is
                        // hidden, and the field is enabled and padded. The cursor goes to the end
                        // and the keyboard opens.
                        item.setIcon(null)
                        item.title = getString(R.string.nickname_page_act)
                        (binding as AccountCenterBinding).profileLoginout.visibility = View.GONE
                        (binding as AccountCenterBinding).nickName.isEnabled = true
                        (binding as AccountCenterBinding).nickName.setPadding(DimenUtil.dpToPx(16), 0, DimenUtil.dpToPx(10), 0)
                        (binding as AccountCenterBinding).nickNameContainer.setBackgroundResource(R.drawable.bg_profile_edit_mode)
                        (binding as AccountCenterBinding).clearText.visibility = View.VISIBLE
                        (binding as AccountCenterBinding).nickName.setSelection((binding as AccountCenterBinding).nickName.length())
                        (binding as AccountCenterBinding).nickName.requestFocus()
                        AppUtils.setKeyboardVisible((binding as AccountCenterBinding).nickName, true)
                    }
                }
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }
            else -> with(owner as RewardsFragment) {
                // Only the rules item opens NormalRulesDialog, whose arguments hold rule_title and
                // rule_desc; other items are just tracked.
                if (item.itemId == R.id.mission_rule) {
                    val rulesDialog = NormalRulesDialog()
                    val bundle = Bundle()
                    bundle.putString("rule_title", null)
                    bundle.putString("rule_desc", null)
                    rulesDialog.arguments = bundle
                    rulesDialog.show(parentFragmentManager, null)
                }
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }
        }
    }


    /**
     * Ignores kind. The result depends only on readerViewModel.isReady(), but the value is still
     * cast to Resource, so any other type throws.
     */
    override fun test(t: Any): Boolean {
        with(owner as ReaderFragment) {
            val res = t as Resource<*>
            if (readerViewModel.isReady()) {
                return true
            }
            return false
        }
    }


    /**
     * Mapping function chosen by kind. It returns Singles, Completables or plain values depending
     * on the branch, and owner is a view model, a product list or CoreStore.
     */
    override fun apply(o: Any): Any =
        when (kind) {

            4 -> with(owner as PurchaseViewModel) {
                val completeOrder = o as CompleteOrder
                // Orders whose channel contains the checked string go to createOrderWithCoupon and
                // pass the channel along. All others use createOrder. Each Single gets a different
                // success side effect, which runs before the value flows on.
                if (completeOrder.channel.contains("huawei")) {
                    val single = paymentRepository.createOrderWithCoupon(
                        completeOrder.packageName,
                        completeOrder.sku,
                        completeOrder.purchaseToken,
                        completeOrder.orderId,
                        null,
                        completeOrder.channel
                    )
                    io.reactivex.internal.operators.single.SingleDoOnSuccess(single, ObserverDispatcher(completeOrder, 25))
                } else {
                    val single = paymentRepository.createOrder(
                        completeOrder.packageName,
                        completeOrder.sku,
                        completeOrder.purchaseToken,
                        completeOrder.orderId,
                        null
                    )
                    io.reactivex.internal.operators.single.SingleDoOnSuccess(single, SwitchConsumer(completeOrder, 19))
                }
            }

            // owner is the product list and o the store's labels. The labels are keyed by
            // productId; if ids repeat, toMap keeps the last one.
            6 -> {
                owner as List<PurchaseProduct>
                val labels = o as List<SkuDetail>
                labels.map { `label`: SkuDetail ->
                    Pair(
                        `label`.productId,
                        `label`
                    )
                }.toMap().let { map: Map<String, SkuDetail> ->
                    owner.map { product: PurchaseProduct ->
                        SkuWrapper(
                            product,
                            map[product.productId]
                        )
                    }
                }
            }

            8 -> with(owner as ProfileViewModel) {
                val `data` = o as String
                // The import is run as a Completable with side effects on completion and error.
                // onErrorComplete then swallows the error, so downstream only ever sees
                // completion.
                userRepository.importBook(`data`).doOnComplete(ProfileDisposeRunnable(this, 0))
                    .doOnError(SwitchConsumer(this, 23))
                    .onErrorComplete()
            }

            10 -> with(owner as RankingViewModel) {
                val bookList = o as RankingBookList
                // An empty page means Empty after page 1 and NoData on page 1. For example, page 1
                // empty gives NoData, and page 3 empty gives Empty.
                if (bookList.list.size == 0) {
                    if (page > 1) Resource(ResourceState.Empty.instance) else Resource(ResourceState.NoData.instance)
                } else {
                    // Results accumulate in items, and the Resource wraps that same list, not a
                    // copy, so later pages change what earlier emissions point to.
                    items.addAll(bookList.list)
                    val newList = items
                    Resource(newList)
                }
            }

            15 -> with(owner as ResetPwdViewModel) {
                // The input is not used; the branch returns the repository's local book info.
                repository.getLocalBookInfo()
            }

            else -> with(owner as CoreStore) {
                // Fetches the user balance, runs ActionConsumer on success and maps the value
                // through ObserverDispatcher. SingleOnErrorReturn then turns any error into a
                // value from FunctionDispatcher(o, 19) instead of failing.
                val single = (apiService.service as ApiService).getUserBalance()
                val mapped = io.reactivex.internal.operators.single.SingleDoOnSuccess(single, ActionConsumer(this, 19))
                    .map(ObserverDispatcher(o, 0))
                SingleOnErrorReturn(mapped, FunctionDispatcher(o, 19), null)
            }
        }

    /**
     * Ignores kind; owner is the key string. It first subscribes to KeyedCache.keySubject filtered
     * by that key, forwarding matches to the emitter, and then emits KeyedCache.latest once.
     */
    override fun subscribe(emitter: FlowableEmitter<Any?>) {
        val key = owner as String
        // Cancellation is checked before subscribing and again before emitting, since the
        // subscriber can cancel while setup runs.
        if (!emitter.isCancelled) {
            val keySubject = KeyedCache.keySubject
            val source = androidx.constraintlayout.core.widgets.analyzer.e_2.b(keySubject, keySubject)
            val filtered = io.reactivex.internal.operators.observable.ObservableFilter(source, FunctionDispatcher(key, 17))
            val disposable = io.reactivex.internal.operators.observable.ObservableDoOnEach(
                filtered,
                ActionConsumer(emitter, 17),
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
            ).subscribe()
            // Binding the inner subscription to the emitter ensures cancelling the Flowable
            // disposes it through ProfileDisposeRunnable.
            emitter.setDisposable(Disposables.fromAction(ProfileDisposeRunnable(disposable, 1)))
        }
        if (!emitter.isCancelled) {
            // The current value is sent after the subscription is in place, so a change arriving
            // during setup is still forwarded.
            emitter.onNext(KeyedCache.latest)
        }
    }


}
