/*
 * Serves as one shared click listener for many screens: the integer type picks a branch, and that
 * branch casts context to the screen, dialog or list item it expects, then runs its action there.
 * A type that does not match its context fails with a ClassCastException on that cast. Every type
 * without a named constant, including values outside 0 to 28, falls into the final branch, which
 * handles password submission for BindEmailOrForgotPwdFragment. After a branch completes normally,
 * the click is reported to SensorsDataAutoTrackHelper. FILTER_RESET returns before that report.
 */
package app.framework.common.ui.activitycenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.BookReportDialog
import app.framework.common.ui.bookdetail.epoxy_models.DetailCatalogItem
import app.framework.common.ui.bookdetail.topfans.TopFansFragment
import app.framework.common.ui.dialog.AppUpdateDialog
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.history.HistoryActivity
import app.framework.common.ui.history.HistoryDeleteDialog
import app.framework.common.ui.home.epoxy_models.BookGridItem
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.payment.dialog.RetainDialog
import app.framework.common.ui.profile.nickname.NickNameFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.ReaderMoreDialog
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment
import app.framework.common.ui.rewards.RewardsActivity
import app.framework.common.ui.rewards.RewardsDialogFragment
import app.framework.common.ui.search.result.SearchFilterLayout
import app.framework.common.ui.settings.AboutFragment
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailResultConsumer
import group.deny.app.analytics.AnalyticsTracker
import group.deny.snsauth.AuthType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.storyteller.app.R
import java.io.Serializable

/**
 * context is typed Any so that one listener class can serve unrelated owners, and type must be
 * chosen to match context when the listener is created.
 */
class ViewClickHandler(
  val context: Any,
  val type: Int
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (type) {
      BACK -> {
        val fragment = context as ActivityCenterFragment
        fragment.activity?.onBackPressed()
      }
      REPORT_COMMIT -> {
        val dialog = context as BookReportDialog
        // RadioGroup reports -1 when no button is checked, so any id of zero or below is treated
        // as no selection and the dialog stays open.
        if (dialog.mBinding.type.checkedRadioButtonId <= 0) {
          com.bumptech.glide.f_2.w(dialog.requireContext(), dialog.getString(R.string.report_issue_empty_hint))
        } else {
          // Chapter reports pass an integer looked up by the checked id, falling back to 1. Other
          // reports pass a label looked up the same way, falling back to book_report_content1.
          // Both callbacks are optional, and the dialog is dismissed in either case.
          if (dialog.isReportChapter) {
            dialog.onTypeSelected?.invoke(
              dialog.typeValues[dialog.mBinding.type.checkedRadioButtonId] ?: 1
            )
          } else {
            dialog.onReportSelected?.invoke(
              dialog.typeLabels[dialog.mBinding.type.checkedRadioButtonId]
                ?: dialog.getString(R.string.book_report_content1)
            )
          }
          dialog.dismiss()
        }
      }
      JUMP_TO_CATALOG -> {
        val item = context as DetailCatalogItem
        item.listener?.invoke()
      }
      CLOSE_TOP_FANS -> {
        val fragment = context as TopFansFragment
        ActivityCompat.finishAfterTransition(fragment.requireActivity())
      }
      CANCEL -> {
        val dialog = context as AppUpdateDialog
        // onNegative always runs. Whether the dialog closes depends on shouldDismiss.
        dialog.onNegative.invoke()
        if (dialog.shouldDismiss) {
          dialog.dismiss()
        }
      }
      DISCOVER_REWARDS -> {
        val fragment = context as DiscoverFragment
        val ctx = fragment.requireContext()
        fragment.startActivity(RewardsActivity.createIntent(ctx))
        // Opening the rewards screen is logged to two separate trackers, the Facebook logger and
        // the analytics helper.
        AnalyticsTracker.mFbLogger.logEvent("earn_reward_click", bundleOf("position" to " menu"))
        AnalyticsTracker.mAnalytics.earnRewardClick()
      }
      FEEDBACK_CLOSE -> {
        val fragment = context as FeedBackDetailFragment
        ActivityCompat.finishAfterTransition(fragment.requireActivity())
      }
      MESSAGE_REFRESH -> {
        val fragment = context as UserFeedBackFragment
        // Loading is shown first, and then the list is reloaded from page 0.
        fragment.stateHelper?.showLoading()
        fragment.mViewModel.loadPage(0)
      }
      GIFT_WALL -> {
        val fragment = context as GiftWallFragment
        ActivityCompat.finishAfterTransition(fragment.requireActivity())
      }
      HISTORY_DELETE -> (context as HistoryDeleteDialog).dismiss()
      BOOK_GRID -> {
        val item = context as BookGridItem
        // The book, its recommend data, the recommend position and sensorData are passed together
        // to the item's optional listener.
        item.listener?.invoke(item.book, item.recommend, item.recommend.position, item.sensorData)
      }
      HISTORY -> {
        val fragment = context as LibraryFragment
        val ctx = fragment.requireContext()
        // The history screen is started from the fragment's context, and the tap is then logged to
        // both trackers.
        ctx.startActivity(Intent(ctx, HistoryActivity::class.java))
        AnalyticsTracker.mFbLogger.logEvent("lib_history_click", null)
        AnalyticsTracker.mAnalytics.libHistoryClick()
      }
      BOOK_DELETE -> {
        val dialog = context as LibraryBookInfoDialog
        val book = dialog.bookItem
        // onDelete runs only when the dialog holds a book, but the dialog is dismissed either way.
        if (book != null) {
          dialog.onDelete.invoke(book)
        }
        dialog.dismiss()
      }
      CLICK_FACEBOOK -> {
        val fragment = context as LoginFragment
        // The loading message is set before the dialog is shown, and only then is Facebook sign-in
        // started through the fragment's auth manager.
        fragment.mLoadingDialog.message = fragment.getString(R.string.sign_in_signing)
        fragment.mLoadingDialog.show()
        fragment.mAuthManager.signIn(AuthType.AUTH_TYPE_FACEBOOK)
      }
      CLICK_NEXT -> {
        val fragment = context as LoginEmailFragment
        // The email is trimmed before it is checked, so surrounding spaces do not count against it
        // and are not stored.
        val email = fragment.mBinding.editEmail.text.toString().trim()
        if (!com.bumptech.glide.f_2.p(email)) {
          com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.email_bind_email_invalid))
        } else {
          fragment.email = email
          // After the email is stored, the progress indicator is shown and the continue button
          // stops taking clicks before sendCode runs, which blocks repeat sends from further taps.
          fragment.mBinding.loginLoadingProgress.visibility = View.VISIBLE
          fragment.mBinding.btnContinue.isClickable = false
          fragment.viewModel.sendCode(fragment.requireContext(), email)
        }
      }
      JUMP_MARKET -> {
        val mainActivity = context as MainActivity
        // The store package name com.android.vending is passed along with this app's own package
        // name.
        group.deny.app.util.AppUtils.openMarket(mainActivity, mainActivity.packageName, "com.android.vending")
      }
      NOTIFY_MESSAGE -> {
        val fragment = context as NotificationFragment
        // The intent from createIntent(5) is launched through the fragment's activity-result
        // launcher, so any result returns to that fragment.
        fragment.registerForActivityResult.launch(fragment.createIntent(5))
      }
      STAY_READING -> {
        val dialog = context as RetainDialog
        dialog.listener?.onSecondaryAction()
      }
      NICKNAME_BACK -> {
        val fragment = context as NickNameFragment
        fragment.activity?.onBackPressed()
      }
      FORMAT -> {
        val fragment = context as ReaderFragment
        // The index loading state is shown before requestBookIndex(true) is called on the reader
        // view model.
        fragment.mBookIndexStateHelper.showLoading()
        fragment.readerViewModel.requestBookIndex(true)
      }
      DOWNLOAD -> {
        val dialog = context as ReaderMoreDialog
        // The optional download callback runs before the dialog is dismissed.
        dialog.downloadListener?.invoke()
        dialog.dismiss()
      }
      CLICK_NEXT_NONE -> {
        val settingView = context as ReaderSettingView
        settingView.listener?.onNextClick()
      }
      CLOSE -> (context as CommentFloatFragment).dismiss()
      ITEM_CLICK -> {
        val item = context as EndBookGiftShareItem
        item.clickListener.invoke(18)
      }
      FINISH -> (context as ReadingPreferenceFragment).requireActivity().finish()
      REWARDS_CLOSE -> (context as RewardsDialogFragment).dismiss()
      FILTER_RESET -> {
        // Reset handling is delegated to SearchFilterLayout, and the early return skips the click
        // report at the end of onClick.
        SearchFilterLayout.onResetClick(context as SearchFilterLayout, v)
        return
      }
      EMAIL_SEND -> {
        val fragment = context as AboutFragment
        // The about_copyright_des string is used as the mailto address, a chooser is shown, and
        // the same string is then copied to the clipboard under the label user-id.
        val uri = Uri.parse("mailto:${fragment.resources.getString(R.string.about_copyright_des)}")
        fragment.startActivity(
          Intent.createChooser(Intent("android.intent.action.SENDTO", uri), "Please select mail application")
        )
        val clipboard = fragment.requireActivity().getSystemService("clipboard")
        // If the clipboard service is missing, the click is reported first and then an exception
        // is thrown, after the mail chooser has already been started.
        if (clipboard == null) {
          SensorsDataAutoTrackHelper.trackViewOnClick(v)
          throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
        }
        (clipboard as ClipboardManager).setPrimaryClip(
          ClipData.newPlainText("user-id", fragment.resources.getString(R.string.about_copyright_des))
        )
      }
      NOTIFICATION_SETTING -> {
        val fragment = context as SettingsFragment
        val intent = Intent()
        // On Android O and later, the standard package extra and a new-task flag are used. Older
        // versions get app_package and app_uid extras instead. A null fragment context leaves
        // those extras null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
          intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.context?.packageName)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
          intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
          intent.putExtra("app_package", fragment.context?.packageName)
          intent.putExtra("app_uid", fragment.context?.applicationInfo?.uid as Serializable?)
        }
        fragment.startActivity(intent)
      }
      else -> {
        // Any unmatched type lands here, and the password is only submitted when f_2.t accepts it.
        val fragment = context as BindEmailOrForgotPwdFragment
        val password = fragment.setPwdRoot.editPwd.text.toString()
        if (com.bumptech.glide.f_2.t(password)) {
          // The progress indicator is shown and the complete button stops taking clicks before the
          // request is built.
          fragment.setPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
          fragment.setPwdRoot.btnComplete.isClickable = false
          val viewModel = fragment.viewModel
          val email = fragment.email
          val code = fragment.verifyCode
          val emailType = fragment.type
          // Submit the password; the view model keeps the subscription
          val disposable = io.reactivex.internal.operators.completable.CompletableFromSingle(
            io.reactivex.internal.operators.single.SingleDoOnError(
              io.reactivex.internal.operators.single.SingleDoOnSuccess(
                viewModel.useCase.resetPassword(email, code, password, emailType),
                androidx.room.h_2(viewModel, email, 2)
              ),
              BindEmailResultConsumer(viewModel, 1)
            )
          ).onErrorComplete().subscribe()
          // onErrorComplete turns a failure into completion after BindEmailResultConsumer has run,
          // so subscribe needs no error handler. The disposable is owned by the view model's
          // container.
          viewModel.disposables.add(disposable)
        } else {
          // A rejected password marks the input container with the error background and passes
          // email_pwd_invalid to f_2.w.
          fragment.setPwdRoot.editPwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
          com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.email_pwd_invalid))
        }
      }
    }
    // Reached after every branch that finishes without returning or throwing, so the tap is
    // recorded once per click.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

  /**
   * The codes run from 0 to 28 and are private, so outside this class only the raw integers can be
   * passed.
   */
  companion object {
    private const val BACK = 0
    private const val REPORT_COMMIT = 1
    private const val JUMP_TO_CATALOG = 2
    private const val CLOSE_TOP_FANS = 3
    private const val CANCEL = 4
    private const val DISCOVER_REWARDS = 5
    private const val FEEDBACK_CLOSE = 6
    private const val MESSAGE_REFRESH = 7
    private const val GIFT_WALL = 8
    private const val HISTORY_DELETE = 9
    private const val BOOK_GRID = 10
    private const val HISTORY = 11
    private const val BOOK_DELETE = 12
    private const val CLICK_FACEBOOK = 13
    private const val CLICK_NEXT = 14
    private const val JUMP_MARKET = 15
    private const val NOTIFY_MESSAGE = 16
    private const val STAY_READING = 17
    private const val NICKNAME_BACK = 18
    private const val FORMAT = 19
    private const val DOWNLOAD = 20
    private const val CLICK_NEXT_NONE = 21
    private const val CLOSE = 22
    private const val ITEM_CLICK = 23
    private const val FINISH = 24
    private const val REWARDS_CLOSE = 25
    private const val FILTER_RESET = 26
    private const val EMAIL_SEND = 27
    private const val NOTIFICATION_SETTING = 28
  }
}
