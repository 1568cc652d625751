/*
 * Routes a view click to one of many fragments, dialogs and list-item models through a single
 * listener. The integer actionId picks a branch of the when in onClick, and each branch casts
 * owner to the type it expects before using its members. Most branches perform one action, such as
 * closing the host activity, invoking a stored callback, reloading data or starting sign-in, and
 * then report the click through SensorsDataAutoTrackHelper.trackViewOnClick. The constructor pair
 * must match, because a wrong owner type for the chosen id throws ClassCastException. Every id
 * outside 0 to 28 falls to the else branch, which expects a RewardsFragment.
 */
package app.framework.common.ui.bookdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import app.ui.binding.ReaderBinding
import app.ui.binding.ReaderMenuBinding
import app.feedback.FeedbackItem
import app.framework.common.ui.bookdetail.epoxy_models.DetailCopyRightItem
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.genre.epoxy_models.GenreItem
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.epoxy_models.BookLikeItem
import app.framework.common.ui.home.epoxy_models.TitleItem
import app.framework.common.ui.home.more.HomeMoreFragment
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.library.dialog.RecommendDialogSixItem
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.payment.epoxy_models.PaymentChannelDialogItem
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.payment.premium.PremiumListFragment
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.ReaderMoreDialog
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.dialog.end.RateDialog
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem
import app.framework.common.ui.rewards.RewardsFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import group.deny.snsauth.AuthType

/**
 * Both values are fixed at construction, so one instance always runs the same branch. owner is
 * typed Any so the same class can be attached to fragments, dialogs and epoxy models alike.
 */
class ActionClickListener(val owner: Any, val actionId: Int) : View.OnClickListener {

    /**
     * The parameter it is the clicked View. Inside some branches a let lambda shadows it with
     * another value, and after that lambda it refers to the View again.
     */
    override fun onClick(it: View) {
        @Suppress("IMPLICIT_CAST_TO_ANY", "MoveVariableDeclarationIntoWhen")
        when (actionId) {
            //bookdetailfragment
            0 -> {
                // This bare cast runs before any side effect, so a mismatched owner fails with
                // ClassCastException before the activity is touched or the click is tracked.
                owner as BookDetailFragment
                // requireActivity throws IllegalStateException when the fragment is detached.
                // finishAfterTransition finishes the activity after running any exit transition.
                ActivityCompat.finishAfterTransition((owner as BookDetailFragment).requireActivity())
                // Tracking comes after the action, so a throwing action leaves the click
                // unreported.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //BookReportDialog
            1 -> {
                owner as BookReportDialog
                (owner as BookReportDialog).requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE).let { service ->
                        if (service is ClipboardManager) {
                            // ClipData.newPlainText takes the label first and the copied text
                            // second. The copied text is a fixed literal.
                            service.setPrimaryClip(
                                ClipData.newPlainText(
                                    "user-id",
                                    "support@contact.example"
                                )
                            )
                        } else {
                            // When the service is not a ClipboardManager, including when it is
                            // null, the click is tracked here. The NullPointerException then ends
                            // the branch, so the tracking call below is skipped.
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
                        }
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //DetailCopyRightItem
            2 -> {
                // listenerReport is nullable. When it is unset nothing is invoked, but the click
                // is still tracked.
                owner as DetailCopyRightItem
                (owner as DetailCopyRightItem).listenerReport?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //BookIndexFragment
            3 -> {
                // This follows the same finish-with-transition pattern as branch 0, including the
                // throw when the fragment is detached.
                owner as BookIndexFragment
                ActivityCompat.finishAfterTransition((owner as BookIndexFragment).requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //CommentFragment
            4 -> {
                // The fragment's sortType is read at click time and pushed to the view model, so
                // the current value is used, not the value at construction.
                owner as CommentFragment
                (owner as CommentFragment).viewModel.setSortType((owner as CommentFragment).sortType)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //NormalDialog
            5 -> {
                // onNegative runs before dismiss, so the callback executes while the dialog is
                // still showing.
                owner as NormalDialog
                (owner as NormalDialog).onNegative.invoke()
                (owner as NormalDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //DiscoverFragment
            6 -> {
                // Both the action and the View are handed to DiscoverFragment.onFeaturedClick.
                // This branch makes no tracking call of its own.
                DiscoverFragment.onFeaturedClick(owner as DiscoverFragment, it)
            }

            //ChapterDownloadManageFragment
            7 -> {
                // activity?.onBackPressed does nothing when the fragment is detached, unlike the
                // requireActivity calls in other branches.
                owner as ChapterDownloadManageFragment
                (owner as ChapterDownloadManageFragment).activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //FeedBackDetailFragment
            8 -> {
                owner as FeedBackDetailFragment
                // An empty adapter list skips straight to tracking. Otherwise the first element is
                // used as the feedback header.
                if ((owner as FeedBackDetailFragment).adapter.data.isNotEmpty()) {
                    val header = (owner as FeedBackDetailFragment).adapter.data[0]
                    // A null first element is tracked and then raises NullPointerException, so no
                    // activity starts.
                    if (header == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        throw NullPointerException("null cannot be cast to non-null type app.framework.common.ui.feedback.detail.model.Feedback.Header")
                    }
                    // If the first element is not a FeedbackItem.Header, this cast throws
                    // ClassCastException.
                    val feedback = header as FeedbackItem.Header
                    (owner as FeedBackDetailFragment).context?.let {
                        // Here it is the fragment's Context. When the context is null, no activity
                        // is started, but the click is still tracked.
                        val intent = Intent(it, SubmitFeedBackActivity::class.java)
                        // The extras mark the screen as a reply and pass the fragment's feedId and
                        // the header's feedType.
                        intent.putExtra("reply", true)
                        intent.putExtra("feed_id", (owner as FeedBackDetailFragment).feedId)
                        intent.putExtra("feed_type", feedback.feedback.feedType)
                        it.startActivity(intent)
                    }
                }
                // Outside the let, it is the clicked View again.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }


            //GenreFragment
            9 -> {
                // stateHelper is reset before the genres are reloaded, in that order.
                owner as GenreFragment
                (owner as GenreFragment).stateHelper.reset()
                (owner as GenreFragment).viewModel.loadGenres()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //GenreItem
            10 -> {
                // A null listener skips the call. Otherwise it receives this item's genre.
                owner as GenreItem
                (owner as GenreItem).listener?.invoke((owner as GenreItem).genre)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //GenreMoreFragment
            11 -> {
                owner as GenreMoreFragment
                (owner as GenreMoreFragment).viewModel.loadBooks()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //HomeFragment
            12 -> {
                // This refresh runs four steps in order. Setting hasMoreData to true before
                // loadBooks(true) lets the paging scroll listener request pages again after an
                // earlier end of data.
                owner as HomeFragment
                (owner as HomeFragment).mStateHelper.reset()
                (owner as HomeFragment).pagingScrollListener.setHasMoreData(true)
                (owner as HomeFragment).homeController.refreshData()
                (owner as HomeFragment).mViewModel.loadBooks(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //BookLikeItem
            13 -> {
                // The listener receives the item's book together with its sensorData.
                owner as BookLikeItem
                (owner as BookLikeItem).listener?.invoke((owner as BookLikeItem).book,(owner as BookLikeItem).sensorData)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //TitleItem
            14 -> {
                owner as TitleItem

                // A non-empty action gets a name query parameter, joined with "&" if it already
                // has a "?". For example, "/list" becomes "/list?name=Top", and "/list?id=3"
                // becomes "/list?id=3&name=Top" when the name is Top. An empty action stays empty
                // and is passed on unchanged.
                val url = (owner as TitleItem).recommend.action.let {
                    if (it.isNotEmpty()) {
                        it.plus(if (it.contains("?")) "&" else "?").plus("name=${(owner as TitleItem).recommend.name}")
                    } else it
                }
                (owner as TitleItem).listener?.invoke(url)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //HomeMoreFragment
            15 -> {
                owner as HomeMoreFragment
                ActivityCompat.finishAfterTransition((owner as HomeMoreFragment).requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //LibraryBookInfoDialog
            16 -> {
                // onMoveInto is called only when bookItem is non-null, but the dialog is dismissed
                // in both cases.
                owner as LibraryBookInfoDialog
                (owner as LibraryBookInfoDialog).bookItem?.let {
                    (owner as LibraryBookInfoDialog).onMoveInto.invoke(
                        it
                    )
                }
                (owner as LibraryBookInfoDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //LibraryMoreDialog
            17 -> {
                // onOpenUnlocked runs before dismiss, so it executes while the dialog is still
                // showing.
                owner as LibraryMoreDialog
                (owner as LibraryMoreDialog).onOpenUnlocked.invoke()
                (owner as LibraryMoreDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //RecommendDialogSixItem
            18 -> {
                // The listener is the only one here that also receives the clicked View, along
                // with the book, the recommend and the sensorData.
                owner as RecommendDialogSixItem
                (owner as RecommendDialogSixItem).listener?.invoke(
                    it,
                    (owner as RecommendDialogSixItem).book,
                    (owner as RecommendDialogSixItem).recommend,
                    (owner as RecommendDialogSixItem).sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //LoginFragment
            19 -> {
                // The loading dialog gets its message and is shown before sign-in starts with
                // AuthType.AUTH_TYPE_GOOGLE. This branch never dismisses it.
                owner as LoginFragment
                (owner as LoginFragment).mLoadingDialog.message =
                    (owner as LoginFragment).getString(R.string.sign_in_signing)
                (owner as LoginFragment).mLoadingDialog.show()
                (owner as LoginFragment).mAuthManager.signIn(AuthType.AUTH_TYPE_GOOGLE)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //PaymentChannelDialogItem
            20 -> {
                // Only the channelCode of the item's paymentChannel is passed. A null
                // onChannelClick skips the call.
                owner as PaymentChannelDialogItem
                (owner as PaymentChannelDialogItem).onChannelClick
                    ?.invoke((owner as PaymentChannelDialogItem).paymentChannel.channelCode)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //PaymentLogFragment
            21 -> {
                owner as PaymentLogFragment
                (owner as PaymentLogFragment).activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //PremiumListFragment
            22 -> {
                owner as PremiumListFragment
                ActivityCompat.finishAfterTransition((owner as PremiumListFragment).requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //ProfileFragment
            23 -> {
                owner as ProfileFragment
                // From API 23, runtime permissions apply. When removeGrantedPermissions() returns
                // true, the gallery opens at once. Otherwise the fragment's permissions list is
                // requested with request code 1, which onRequestPermissionsResult receives. Below
                // API 23, the gallery opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((owner as ProfileFragment).removeGrantedPermissions()) {
                        (owner as ProfileFragment).openGallery()
                    } else {
                        (owner as ProfileFragment).requestPermissions(
                            (owner as ProfileFragment).permissions.toTypedArray(),
                            1
                        )
                    }

                } else {
                    (owner as ProfileFragment).openGallery()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //ReaderFragment
            24 -> {
                // binding!! throws NullPointerException when the fragment's binding is null.
                owner as ReaderFragment
                (owner as ReaderFragment).run {
                    (binding!! as ReaderBinding).guideLayout.run {
                        // The guide overlay is hidden, and its finger, tips and center circle are
                        // returned to rest values: translation 0, alpha 1 and scale 1. A later
                        // showing of the guide therefore starts from the same state.
                        visibility = View.GONE
                        binding.finger.run {
                            visibility = View.GONE
                            translationX = 0.0f
                            translationY = 0.0f
                            alpha = 1.0f
                            scaleX = 1.0f
                            scaleY = 1.0f
                        }
                        binding.tipsContainer.run {
                            visibility = View.GONE
                            translationY = 0.0f
                        }
                        binding.centerCircle.visibility = View.GONE
                        binding.centerCircle.run {
                            scaleY = 1.0f
                            scaleX = 1.0f
                            alpha = 1.0f
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //ReaderMoreDialog
            25 -> {
                // The callback receives the checked state of readerAutoUnlock at
                // the moment of the click. binding!! throws if the binding is null.
                owner as ReaderMoreDialog
                (owner as ReaderMoreDialog).onAutoUnlockChanged?.invoke(
                    ((owner as ReaderMoreDialog).binding!! as ReaderMenuBinding).readerAutoUnlock.isChecked
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //ReaderSettingView
            26 -> {
                // The click is forwarded to menuEventListener.onModeClick. A null listener skips
                // the call.
                owner as ReaderSettingView
                (owner as ReaderSettingView).menuEventListener?.onModeClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //RateDialog
            27 -> {
                owner as RateDialog
                // the chosen stars go to the stand-in first (ScoreView posts them; nothing for none)
                (owner as RateDialog).mBinding.bookScore.submitScore()
                (owner as RateDialog).mBinding.bookScore.clearRating()
                (owner as RateDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //EndBookGiftShareItem
            28 -> {
                owner as EndBookGiftShareItem
                (owner as EndBookGiftShareItem).listener(20)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            //RewardsFragment
            else -> {
                // This branch catches every id not matched above, including negative ids and ids
                // above 28. requireActivity throws IllegalStateException when the fragment is
                // detached.
                owner as RewardsFragment
                (owner as RewardsFragment).requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
