/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores an
 * owner object and an integer handlerId, and onClick switches on handlerId, casts owner to the
 * class that case expects and runs that screen's action on it. The actions dismiss dialogs, finish
 * or back out of the host activity, forward the click to an item's listener, reset a state helper
 * and reload view-model data, or toggle a control. The two values must be paired correctly,
 * because a case whose cast does not match the stored owner throws ClassCastException on the
 * click. Most cases report the click to SensorsDataAutoTrackHelper.trackViewOnClick after their
 * action, while cases 2, 10, 15 and 23 hand the click to the owner and do not report it here.
 */
package app.framework.common.ui.bookdetail;

import app.support.NullChecks;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.framework.common.ui.bookdetail.epoxy_models.DetailRecommendBookItem;
import app.framework.common.ui.bookdetail.index.BookIndexFragment;
import app.framework.common.ui.bookdetail.topfans.TopFansFragment;
import app.framework.common.ui.comment.dialog.CommentReportDialog;
import app.framework.common.ui.dialog.NormalRulesDialog;
import app.framework.common.ui.download.ChapterDownloadFragment;
import app.framework.common.ui.download.DownloadViewModel;
import app.framework.common.ui.feedback.user.UserFeedBackFragment;
import app.framework.common.ui.genre.more.BookGenreListItem;
import app.framework.common.ui.genre.more.GenreMoreFragment;
import app.framework.common.ui.help.FeedBackActivity;
import app.framework.common.ui.home.discount.DiscountFragment;
import app.framework.common.ui.home.epoxy_models.BookListItem;
import app.framework.common.ui.home.epoxy_models.TopicStreamerItem;
import app.framework.common.ui.home.more.HomeMoreFragment;
import app.framework.common.ui.home.tag.FilterLayout;
import app.framework.common.ui.home.tag.TagBookListFragment;
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog;
import app.framework.common.ui.library.dialog.LibraryDeleteDialog;
import app.framework.common.ui.library.dialog.LibraryMoreDialog;
import app.framework.common.ui.library.epoxy.LibraryRecentCollectItem;
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment;
import app.framework.common.ui.main.VipDailyRewardSuccessfulDialog;
import app.framework.common.ui.mine.RatingDialog;
import app.framework.common.ui.payment.epoxy_models.PaymentFuelBagSkuItem;
import app.framework.common.ui.profile.ProfileFragment;
import app.framework.common.ui.reader.IssueReportDialog;
import app.framework.common.ui.reader.ReaderFragment;
import app.framework.common.ui.reader.ReaderSettingView;
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment;
import app.framework.common.widgets.DefaultStateHelper;

import app.ui.binding.AccountCenterBinding;
import app.ui.binding.HomeMoreBinding;
import app.ui.binding.LibraryDeleteDialogBinding;
import app.ui.binding.ReaderBinding;
import app.ui.binding.ReportIssueBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.book.model.ExtendBookShelf;

/**
 * Click listener shared by many screens; {@code handlerId} selects which click action runs on {@code owner}.
 */
public final class CloseClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; 0 to 28 each have their own case, and every other value,
     * negative ones included, reaches the default CommentFloatFragment case.
     */
    public final int handlerId;
    /**
     * Screen or item the chosen case acts on; it is typed as Object so one listener class can
     * serve every case, and it is only cast inside the case that handlerId selects.
     */
    public final Object owner;

    /**
     * Each case first passes the cast owner to NullChecks.checkParameter and only then reads its
     * members, so that check runs before any property of the owner is used.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The switch has no fall-through: each case ends in break, in a throw, or in a branch that
        // breaks on every path.
        switch (this.handlerId) {
            case 0:
                // Report entry from the infringement dialog: it replaces itself with a book-level
                // report dialog.
                InfringementReportDialog infringementReportDialog = (InfringementReportDialog) this.owner;
                int defaultReportType = 0;
                NullChecks.checkParameter(infringementReportDialog, "this$0");
                BookReportDialog bookReportDialog = new BookReportDialog();
                Bundle bundle = new Bundle();
                // A false is_report_chapter and from set to from_detail tell the new dialog it
                // reports a whole book opened from the detail screen, not a chapter.
                bundle.putBoolean("is_report_chapter", false);
                bundle.putString("from", "from_detail");
                bookReportDialog.setArguments(bundle);
                // The chosen reason is routed back through a callback that holds the infringement
                // dialog.
                bookReportDialog.setOnReportSelected(new OnReasonSelectedCallback(infringementReportDialog));
                // The parent fragment manager is used so the new dialog is not a child of the
                // dialog dismissed on the next line; it is shown before that dismiss.
                bookReportDialog.show(infringementReportDialog.getParentFragmentManager(), null);
                infringementReportDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                DetailRecommendBookItem detailRecommendBookItem = (DetailRecommendBookItem) this.owner;
                NullChecks.checkParameter(detailRecommendBookItem, "this$0");
                // The listener is optional; when it is null the click only gets tracked. Otherwise
                // it receives the book, its recommend data and the sensor data together.
                kotlin.jvm.functions.Function3 recommendBookListener = detailRecommendBookItem.getListener();
                if (recommendBookListener != null) {
                    recommendBookListener.invoke(detailRecommendBookItem.getBook(), detailRecommendBookItem.getRecommend(), detailRecommendBookItem.getSensorData());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 2:
                ((BookIndexFragment) this.owner).onDownloadClick(view);
                break;
            case 3:
                TopFansFragment topFansFragment = (TopFansFragment) this.owner;
                TopFansFragment.Companion topFansCompanion = TopFansFragment.Companion;
                NullChecks.checkParameter(topFansFragment, "this$0");
                // A retry on the top-fans screen asks the view model to load the rewards again.
                topFansFragment.getMViewModel().loadRewards();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 4:
                // Close button of the comment report dialog: it only dismisses and tracks.
                androidx.fragment.app.DialogFragment commentReportDialog = (CommentReportDialog) this.owner;
                CommentReportDialog.Companion commentReportCompanion = CommentReportDialog.Companion;
                NullChecks.checkParameter(commentReportDialog, "this$0");
                commentReportDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 5:
                androidx.fragment.app.DialogFragment normalRulesDialog = (NormalRulesDialog) this.owner;
                NullChecks.checkParameter(normalRulesDialog, "this$0");
                normalRulesDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 6:
                ChapterDownloadFragment chapterDownloadFragment = (ChapterDownloadFragment) this.owner;
                ChapterDownloadFragment.Companion chapterDownloadCompanion = ChapterDownloadFragment.Companion;
                NullChecks.checkParameter(chapterDownloadFragment, "this$0");
                // The state helper is reset before the view model state is reset and initial data
                // is loaded again, so the screen leaves its current state view before new data
                // arrives.
                DefaultStateHelper defaultStateHelper = chapterDownloadFragment.getStateHelper();
                if (defaultStateHelper != null) {
                    defaultStateHelper.reset();
                    DownloadViewModel downloadViewModel = chapterDownloadFragment.getDownloadViewModel();
                    downloadViewModel.resetState();
                    downloadViewModel.loadInitialData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    break;
                } else {
                    // With no state helper, throwUninitialized reports mStateHelper as not
                    // initialized; the following throw null keeps this case from ever reaching the
                    // next one, so no download reload or tracking happens.
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
            case 7:
                Fragment userFeedBackFragment = (UserFeedBackFragment) this.owner;
                UserFeedBackFragment.Companion userFeedBackCompanion = UserFeedBackFragment.Companion;
                NullChecks.checkParameter(userFeedBackFragment, "this$0");
                // finishAfterTransition closes the host activity and lets any shared-element
                // return transition play first.
                ActivityCompat.finishAfterTransition(userFeedBackFragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 8:
                BookGenreListItem bookGenreListItem = (BookGenreListItem) this.owner;
                NullChecks.checkParameter(bookGenreListItem, "this$0");
                // The genre list item's listener gets only the book; a null listener skips the
                // call but the click is still tracked.
                kotlin.jvm.functions.Function1 genreBookListener = bookGenreListItem.listener;
                if (genreBookListener != null) {
                    genreBookListener.invoke(bookGenreListItem.getBook());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 9:
                Fragment genreMoreFragment = (GenreMoreFragment) this.owner;
                GenreMoreFragment.Companion genreMoreCompanion = GenreMoreFragment.Companion;
                NullChecks.checkParameter(genreMoreFragment, "this$0");
                // Back from the genre-more screen goes through the activity's onBackPressed, so
                // the same back handling as the system button applies.
                genreMoreFragment.requireActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 10:
                // The companion's onFeedbackClick receives the activity and the view and does all
                // the work for this case, including any tracking.
                FeedBackActivity.Companion.onFeedbackClick((FeedBackActivity) this.owner, view);
                break;
            case 11:
                Fragment discountFragment = (DiscountFragment) this.owner;
                DiscountFragment.Companion discountFragmentCompanion = DiscountFragment.Companion;
                NullChecks.checkParameter(discountFragment, "this$0");
                // Same close path as case 7, for the discount screen.
                ActivityCompat.finishAfterTransition(discountFragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 12:
                BookListItem bookListItem = (BookListItem) this.owner;
                NullChecks.checkParameter(bookListItem, "this$0");
                kotlin.jvm.functions.Function4 bookListListener = bookListItem.listener;
                if (bookListListener != null) {
                    // The fourth argument is taken from the recommend object's own position, so
                    // the listener gets the position stored in the data rather than an adapter
                    // index.
                    bookListListener.invoke(bookListItem.getBook(), bookListItem.getRecommend(), bookListItem.getRecommend().getPosition(), bookListItem.getSensorData());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 13:
                TopicStreamerItem topicStreamerItem = (TopicStreamerItem) this.owner;
                NullChecks.checkParameter(topicStreamerItem, "this$0");
                // The banner listener gets the position id and the banner, and it is skipped when
                // null.
                kotlin.jvm.functions.Function2 bannerListener = topicStreamerItem.listener;
                if (bannerListener != null) {
                    bannerListener.invoke(topicStreamerItem.getPosId(), topicStreamerItem.getRecommendBanner());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 14:
                HomeMoreFragment homeMoreFragment = (HomeMoreFragment) this.owner;
                HomeMoreFragment.Companion homeMoreCompanion = HomeMoreFragment.Companion;
                NullChecks.checkParameter(homeMoreFragment, "this$0");
                // The data is fetched again first, and only then is the state view in the
                // binding cleared.
                homeMoreFragment.getViewModel().fetchData();
                // The binding is passed to NullChecks.checkNotNull before being cast, so the reset
                // below always works on the same HomeMoreBinding instance.
                androidx.viewbinding.ViewBinding homeMoreBinding = homeMoreFragment.binding;
                NullChecks.checkNotNull(homeMoreBinding);
                ((HomeMoreBinding) homeMoreBinding).state.reset();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 15:
                // A static helper on FilterLayout handles the reset button, so this listener only
                // forwards the layout and the view.
                FilterLayout.onResetClick((FilterLayout) this.owner, view);
                break;
            case 16:
                TagBookListFragment tagBookListFragment = (TagBookListFragment) this.owner;
                TagBookListFragment.Companion tagBookListCompanion = TagBookListFragment.Companion;
                NullChecks.checkParameter(tagBookListFragment, "this$0");
                FilterLayout filterLayout = tagBookListFragment.getFilterLayout();
                // A filter layout with no parent has never been attached, so it is added straight
                // to the activity's content frame and shown with whatever selections it already
                // holds.
                if (filterLayout.getParent() == null) {
                    ViewGroup viewGroup = (ViewGroup) tagBookListFragment.requireActivity().getWindow().getDecorView();
                    // android.R.id.content is the frame that holds the activity's content view, so
                    // the filter layout is placed over the whole screen and not inside this
                    // fragment's view.
                    FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(android.R.id.content);
                    frameLayout.addView(tagBookListFragment.getFilterLayout());
                } else {
                    // An attached layout is only made visible again, and its three selections go
                    // back to their defaults; for example a sort changed on the last open returns
                    // to defaultSort.
                    FilterLayout shownFilterLayout = tagBookListFragment.getFilterLayout();
                    shownFilterLayout.setVisibility(View.VISIBLE);
                    shownFilterLayout.selectedCategory = shownFilterLayout.defaultCategory;
                    shownFilterLayout.selectedStatus = shownFilterLayout.defaultStatus;
                    shownFilterLayout.selectedSort = shownFilterLayout.defaultSort;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 17:
                LibraryBookInfoDialog libraryBookInfoDialog = (LibraryBookInfoDialog) this.owner;
                NullChecks.checkParameter(libraryBookInfoDialog, "this$0");
                // The detail callback only runs when a shelf item is present, but the dialog is
                // dismissed in both cases.
                ExtendBookShelf extendBookShelf = libraryBookInfoDialog.getBookItem();
                if (extendBookShelf != null) {
                    libraryBookInfoDialog.getOnOpenDetail().invoke(extendBookShelf);
                }
                libraryBookInfoDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 18:
                LibraryDeleteDialog libraryDeleteDialog = (LibraryDeleteDialog) this.owner;
                LibraryDeleteDialog.Companion libraryDeleteCompanion = LibraryDeleteDialog.Companion;
                NullChecks.checkParameter(libraryDeleteDialog, "this$0");
                // Tapping the row flips the checkbox, so it acts like a tap on the box itself; a
                // checked box becomes unchecked and the other way round.
                androidx.viewbinding.ViewBinding checkBoxBinding = libraryDeleteDialog.binding;
                NullChecks.checkNotNull(checkBoxBinding);
                CompoundButton compoundButton = ((LibraryDeleteDialogBinding) checkBoxBinding).checkBox;
                androidx.viewbinding.ViewBinding checkStateBinding = libraryDeleteDialog.binding;
                NullChecks.checkNotNull(checkStateBinding);
                compoundButton.setChecked(!((LibraryDeleteDialogBinding) checkStateBinding).checkBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 19:
                LibraryMoreDialog libraryMoreDialog = (LibraryMoreDialog) this.owner;
                NullChecks.checkParameter(libraryMoreDialog, "this$0");
                // The sort callback runs before dismiss, so it still sees the dialog while it is
                // open.
                libraryMoreDialog.getOnSort().invoke();
                libraryMoreDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 20:
                LibraryRecentCollectItem libraryRecentCollectItem = (LibraryRecentCollectItem) this.owner;
                LibraryRecentCollectItem.Companion recentCollectCompanion = LibraryRecentCollectItem.Companion;
                NullChecks.checkParameter(libraryRecentCollectItem, "this$0");
                // The recent-collect listener gets the book and the recommend, and a null listener
                // skips only that call.
                kotlin.jvm.functions.Function2 recentCollectListener = libraryRecentCollectItem.getListener();
                if (recentCollectListener != null) {
                    recentCollectListener.invoke(libraryRecentCollectItem.getBook(), libraryRecentCollectItem.getRecommend());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 21:
                Fragment loginEmailVerifyCodeFragment = (LoginEmailVerifyCodeFragment) this.owner;
                NullChecks.checkParameter(loginEmailVerifyCodeFragment, "this$0");
                loginEmailVerifyCodeFragment.requireActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 22:
                VipDailyRewardSuccessfulDialog vipDailyRewardSuccessfulDialog = (VipDailyRewardSuccessfulDialog) this.owner;
                VipDailyRewardSuccessfulDialog.Companion vipDailyRewardCompanion = VipDailyRewardSuccessfulDialog.Companion;
                NullChecks.checkParameter(vipDailyRewardSuccessfulDialog, "this$0");
                vipDailyRewardSuccessfulDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 23:
                ((RatingDialog) this.owner).onFeedbackClick(view);
                break;
            case 24:
                PaymentFuelBagSkuItem paymentFuelBagSkuItem = (PaymentFuelBagSkuItem) this.owner;
                NullChecks.checkParameter(paymentFuelBagSkuItem, "this$0");
                // The click is passed on as it is to the item's own View.OnClickListener, when one
                // is set.
                View.OnClickListener onClickListener = paymentFuelBagSkuItem.getListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 25:
                ProfileFragment profileFragment = (ProfileFragment) this.owner;
                ProfileFragment.Companion profileCompanion = ProfileFragment.Companion;
                NullChecks.checkParameter(profileFragment, "this$0");
                androidx.viewbinding.ViewBinding profileBinding = profileFragment.binding;
                NullChecks.checkNotNull(profileBinding);
                // The clear button empties the nickname field in place; a null Editable is left as
                // it is.
                Editable text = ((AccountCenterBinding) profileBinding).nickName.getText();
                if (text != null) {
                    text.clear();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 26:
                IssueReportDialog issueReportDialog = (IssueReportDialog) this.owner;
                NullChecks.checkParameter(issueReportDialog, "this$0");
                androidx.viewbinding.ViewBinding issueBinding = issueReportDialog.binding;
                NullChecks.checkNotNull(issueBinding);
                // RadioGroup.getCheckedRadioButtonId returns -1 when nothing is checked, so a
                // submit with no issue type (for example -1) goes to the hint branch and the
                // dialog stays open.
                if (((ReportIssueBinding) issueBinding).reportIssueType.getCheckedRadioButtonId() <= 0) {
                    // The hint string report_issue_empty_hint is passed with the dialog's context
                    // to f_2.w.
                    com.bumptech.glide.f_2.w(issueReportDialog.requireContext(), issueReportDialog.getString(R.string.report_issue_empty_hint));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    break;
                } else {
                    // With a type chosen, the dialog only closes here; both branches track the
                    // click.
                    issueReportDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    break;
                }
            case 27:
                ReaderFragment readerFragment = (ReaderFragment) this.owner;
                ReaderFragment.Companion readerCompanion = ReaderFragment.Companion;
                NullChecks.checkParameter(readerFragment, "this$0");
                // The catalog position is looked up from the id of the view model's current
                // chapter, so the list opens on the chapter being read.
                int findPosition = readerFragment.findPosition(readerFragment.getReaderViewModel().getCurrentChapter().getId());
                androidx.viewbinding.ViewBinding readerBinding = readerFragment.binding;
                NullChecks.checkNotNull(readerBinding);
                ((ReaderBinding) readerBinding).readerCatalog.setSelection(findPosition);
                // The shouldReload flag is set after the catalog is positioned, so the fragment's
                // own code decides later whether to reload.
                readerFragment.shouldReload = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            case 28:
                ReaderSettingView readerSettingView = (ReaderSettingView) this.owner;
                NullChecks.checkParameter(readerSettingView, "this$0");
                // Each click toggles flipEnabled; for example false becomes true, the icon turns
                // to the selected drawable, the seek bar is disabled, and the listener receives
                // true with the bar's current progress.
                readerSettingView.flipEnabled = !readerSettingView.flipEnabled;
                // The drawable goes in the start slot only, and the three zeros leave the other
                // sides without an icon.
                readerSettingView.brightnessSystemText.setCompoundDrawablesWithIntrinsicBounds(readerSettingView.flipEnabled ? R.drawable.ic_reader_brightness_selected : R.drawable.ic_reader_brightness_normal, 0, 0, 0);
                // The seek bar is enabled only while flipEnabled is false, so manual brightness
                // can't be dragged while the flag is on.
                readerSettingView.brightnessSeekBar.setEnabled(!readerSettingView.flipEnabled);
                ReaderSettingView.SettingChangeListener settingChangeListener = readerSettingView.settingChangeListener;
                if (settingChangeListener != null) {
                    // The listener is told about both the new flag and the unchanged progress, so
                    // a later switch back can return to that level.
                    settingChangeListener.onBrightnessChanged(readerSettingView.flipEnabled, readerSettingView.brightnessSeekBar.getProgress());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                break;
            // Any handlerId not matched above lands here and expects a CommentFloatFragment owner;
            // for example 29 or -1 both cast to that class.
            default:
                CommentFloatFragment commentFloatFragment = (CommentFloatFragment) this.owner;
                CommentFloatFragment.Companion commentFloatCompanion = CommentFloatFragment.Companion;
                NullChecks.checkParameter(commentFloatFragment, "this$0");
                // The comment panel retry resets its state helper and then refreshes the view
                // model, in that order.
                DefaultStateHelper commentStateHelper = commentFloatFragment.mStateHelper;
                if (commentStateHelper != null) {
                    commentStateHelper.reset();
                    commentFloatFragment.getViewModel().refresh();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    break;
                } else {
                    // Same not-initialized path as case 6; neither refresh nor tracking runs when
                    // the helper is null.
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                }
        }
    }

    /**
     * The argument order is owner then handlerId, which is the reverse of the field order, so
     * callers must pass the object first.
     */
    public CloseClickListener(Object owner, int handlerId) {
        this.handlerId = handlerId;
        this.owner = owner;
    }
}
