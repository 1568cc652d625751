/*
 * Drives the chapter download screen of a ChapterDownloadFragment through one Consumer with two
 * bodies chosen by caseId. Case 0 receives the current User, stores it as userAccount, shows coin
 * and premium balances, and sets the unlock button's text, colors and the upTo label for one of
 * four states. Any other caseId handles a click: for the same four states it opens the download
 * manager, starts a free download, shows the payment dialog or requests a paid batch download.
 * Both branches test the states in the same order with the same sums, so changing one test needs
 * the same change in the other to keep label and click in step.
 */
package app.framework.common.ui.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import remote.ApiProvider;

import app.framework.common.ui.bookdetail.DataActionRunnable;
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity;
import app.framework.common.ui.payment.dialog.PaymentDialogFragment;

import app.ui.binding.ChapterDownloadBinding;

import com.storyteller.app.R;
import com.elritix.common.transform.ExceptionTransform;
import com.elritix.data.BookDataRepository;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import kotlin.Unit;

import app.book.model.ChapterDownloadItem;
import app.book.model.User;

import app.network.ApiService;

import retain.RetainViewModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

public final class ChapterDownloadObserver implements Consumer {
    // Selects which callback body runs.
    public final int caseId;
    /**
     * The fragment whose binding, downloadInfo, userAccount and bonusCoins both branches read, and
     * whose userAccount case 0 writes.
     */
    public final ChapterDownloadFragment fragment;

    public ChapterDownloadObserver(ChapterDownloadFragment chapterDownloadFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = chapterDownloadFragment;
    }

    @Override
    public final void accept(Object obj) {
        int caseId = this.caseId;
        // Only the insufficient-balance branch reads these defaults.
        boolean hasUpTo = false;
        int upToVisibility = View.VISIBLE;
        switch (caseId) {
            case 0:
                ChapterDownloadFragment chapterDownloadFragment = this.fragment;
                User user = (User) obj;
                ChapterDownloadFragment.Companion companion = ChapterDownloadFragment.Companion;
                NullChecks.requireNotNullParam(chapterDownloadFragment, "this$0");
                NullChecks.requireNotNullNamed(user, "it");
                // Stored so the click branch can test the balance later; a click that comes while
                // userAccount is still null does nothing.
                chapterDownloadFragment.userAccount = user;
                ViewBinding coinBinding = chapterDownloadFragment.binding;
                NullChecks.requireNonNull(coinBinding);
                ((ChapterDownloadBinding) coinBinding).coinValueText.setText(String.valueOf(user.getCoin()));
                ViewBinding premiumBinding = chapterDownloadFragment.binding;
                NullChecks.requireNonNull(premiumBinding);
                ((ChapterDownloadBinding) premiumBinding).voucherValueText.setText(String.valueOf(user.getPremium()));
                ChapterDownloadItem chapterDownloadItem = chapterDownloadFragment.downloadInfo;
                // With no downloadInfo the user is stored and the balances shown, but the button
                // and label keep whatever they had.
                if (chapterDownloadItem != null) {
                    // An already downloaded chapter wins over every other state: the button offers
                    // the downloads list whatever the count, price or balance.
                    if (chapterDownloadFragment.getDownloadViewModel().isChaptersDownloaded(chapterDownloadItem.getChapterNum(), chapterDownloadItem.getChapterId())) {
                        ViewBinding textBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(textBinding);
                        ((ChapterDownloadBinding) textBinding).chapterDownloadUnlockButton.setText(chapterDownloadFragment.getString(R.string.to_check_downloads));
                        ViewBinding backgroundBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(backgroundBinding);
                        ((ChapterDownloadBinding) backgroundBinding).chapterDownloadUnlockButton.setBackgroundColor(Color.parseColor("#FFFF8300"));
                        ViewBinding colorBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(colorBinding);
                        ((ChapterDownloadBinding) colorBinding).chapterDownloadUnlockButton.setTextColor(chapterDownloadFragment.getResources().getColor(R.color.white));
                        ViewBinding upToBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(upToBinding);
                        View upTo = ((ChapterDownloadBinding) upToBinding).upTo;
                        NullChecks.requireNotNullNamed(upTo, "mBinding.upTo");
                        // The upTo label is shown only in the get-coins state.
                        upTo.setVisibility(View.GONE);
                        return;
                    } else if (chapterDownloadItem.getCount() <= 0) {
                        ViewBinding textBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(textBinding);
                        ((ChapterDownloadBinding) textBinding).chapterDownloadUnlockButton.setText(chapterDownloadFragment.getString(R.string.detail_download));
                        ViewBinding backgroundBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(backgroundBinding);
                        ((ChapterDownloadBinding) backgroundBinding).chapterDownloadUnlockButton.setBackgroundColor(chapterDownloadFragment.getResources().getColor(R.color.colorAccent));
                        ViewBinding colorBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(colorBinding);
                        ((ChapterDownloadBinding) colorBinding).chapterDownloadUnlockButton.setTextColor(chapterDownloadFragment.getResources().getColor(R.color.white));
                        ViewBinding upToBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(upToBinding);
                        View upTo = ((ChapterDownloadBinding) upToBinding).upTo;
                        NullChecks.requireNotNullNamed(upTo, "mBinding.upTo");
                        upTo.setVisibility(View.GONE);
                        return;
                    } else if (user.getCoin() + user.getPremium() + chapterDownloadFragment.bonusCoins < chapterDownloadItem.getRealPrice()) {
                        ViewBinding textBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(textBinding);
                        ((ChapterDownloadBinding) textBinding).chapterDownloadUnlockButton.setText(chapterDownloadFragment.getString(R.string.subscribe_button_get_coins));
                        ViewBinding backgroundBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(backgroundBinding);
                        ((ChapterDownloadBinding) backgroundBinding).chapterDownloadUnlockButton.setBackgroundColor(chapterDownloadFragment.getResources().getColor(R.color.colorAccent));
                        ViewBinding colorBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(colorBinding);
                        ((ChapterDownloadBinding) colorBinding).chapterDownloadUnlockButton.setTextColor(chapterDownloadFragment.getResources().getColor(R.color.white));
                        ViewBinding upToTextBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(upToTextBinding);
                        ((ChapterDownloadBinding) upToTextBinding).upTo.setText(chapterDownloadFragment.getString(R.string.payment_sku_list_up_to, Integer.valueOf(chapterDownloadFragment.getMUpToValue())));
                        ViewBinding upToBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(upToBinding);
                        View upTo = ((ChapterDownloadBinding) upToBinding).upTo;
                        NullChecks.requireNotNullNamed(upTo, "mBinding.upTo");
                        // The upTo text is visible only for a positive mUpToValue. A value of
                        // 0 hides it.
                        if (chapterDownloadFragment.getMUpToValue() > 0) {
                            hasUpTo = true;
                        }
                        if (!hasUpTo) {
                            upToVisibility = View.GONE;
                        }
                        upTo.setVisibility(upToVisibility);
                        return;
                    } else {
                        ViewBinding textBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(textBinding);
                        ((ChapterDownloadBinding) textBinding).chapterDownloadUnlockButton.setText(chapterDownloadFragment.getString(R.string.chapter_download_unlock));
                        ViewBinding backgroundBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(backgroundBinding);
                        ((ChapterDownloadBinding) backgroundBinding).chapterDownloadUnlockButton.setBackgroundColor(chapterDownloadFragment.getResources().getColor(R.color.colorAccent));
                        ViewBinding colorBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(colorBinding);
                        ((ChapterDownloadBinding) colorBinding).chapterDownloadUnlockButton.setTextColor(chapterDownloadFragment.getResources().getColor(R.color.white));
                        ViewBinding upToBinding = chapterDownloadFragment.binding;
                        NullChecks.requireNonNull(upToBinding);
                        View upTo = ((ChapterDownloadBinding) upToBinding).upTo;
                        NullChecks.requireNotNullNamed(upTo, "mBinding.upTo");
                        upTo.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    return;
                }
            default:
                ChapterDownloadFragment downloadFragment = this.fragment;
                Unit unit = (Unit) obj;
                ChapterDownloadFragment.Companion fragmentCompanion = ChapterDownloadFragment.Companion;
                NullChecks.requireNotNullParam(downloadFragment, "this$0");
                ChapterDownloadItem downloadItem = downloadFragment.downloadInfo;
                // Both downloadInfo and userAccount must be set; if either is null the click is
                // ignored, so a click before the first User arrives does nothing.
                if (downloadItem != null) {
                    User account = downloadFragment.userAccount;
                    if (account != null) {
                        if (downloadFragment.getDownloadViewModel().isChaptersDownloaded(downloadItem.getChapterNum(), downloadItem.getChapterId())) {
                            ChapterDownloadManageActivity.Companion manageCompanion = ChapterDownloadManageActivity.Companion;
                            Context requireContext = downloadFragment.requireContext();
                            NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                            // Opens the download manager for this book, then finishes the host
                            // activity only if the fragment still has one.
                            manageCompanion.start(requireContext, downloadFragment.getBookId());
                            Activity activity = downloadFragment.getActivity();
                            if (activity != null) {
                                activity.finish();
                                return;
                            }
                            return;
                        } else if (downloadItem.getCount() <= 0) {
                            // No balance test on this path; startDownload on the fragment is
                            // called with the item directly.
                            downloadFragment.startDownload(downloadItem);
                            return;
                        } else if (account.getCoin() + account.getPremium() + downloadFragment.bonusCoins < downloadItem.getRealPrice()) {
                            PaymentDialogFragment.Companion paymentCompanion = PaymentDialogFragment.Companion;
                            // Only source and sourcePage are given; the other arguments are the defaults (null).
                            PaymentDialogFragment paymentDialogFragment = PaymentDialogFragment.Companion.newInstance(null,
                                    String.valueOf(downloadFragment.getBookId()), null, null, null, null, null, "download_chapter", null,
                                    null, null);
                            // A RetainUnlockCallback holding the fragment is set as the dialog's
                            // dismiss callback before the dialog is shown.
                            paymentDialogFragment.setOnDismiss(new RetainUnlockCallback(downloadFragment));
                            paymentDialogFragment.show(downloadFragment.getChildFragmentManager(), "PaymentDialogFragment");
                            // The reset happens right after show, while the dialog is still open,
                            // not when it is dismissed.
                            downloadFragment.getRetainViewModel().reset();
                            return;
                        } else {
                            // The loading dialog is shown only when not already visible, so a
                            // second click during a request does not call show again.
                            if (!downloadFragment.getSubscribeLoadingDialog().isShowing()) {
                                downloadFragment.getSubscribeLoadingDialog().show();
                            }
                            DownloadViewModel viewModel = downloadFragment.getDownloadViewModel();
                            int chapterNum = downloadItem.getChapterNum();
                            Integer beginChapterId = downloadFragment.getBeginChapterId();
                            BookDataRepository bookDataRepository = viewModel.bookRepository;
                            int bookId = viewModel.bookId;
                            ApiProvider apiProvider = bookDataRepository.session.apiService;
                            // The book id is read from the view model, the chapter number from
                            // downloadInfo and the begin chapter id from the fragment; the flag 1
                            // is the same on every batch request.
                            Integer requestFlag = 1;
                            Single downloadSingle = ((ApiService) apiProvider.service).batchDownloadChapters(bookId, chapterNum, requestFlag, beginChapterId);
                            Objects.requireNonNull(downloadSingle);
                            // CompletableFromSingle drops the Single's value and keeps only
                            // success or failure; on success DataActionRunnable runs with the
                            // repository before the later completion steps.
                            Completable completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(downloadSingle)
                                    .doOnComplete(new DataActionRunnable(bookDataRepository, 3));
                            ExceptionTransform exceptionTransform = ExceptionTransform.INSTANCE;
                            // After ExceptionTransform.completable, success runs ActionRunnable
                            // case 0, which pushes true to the view model's flagSubject, and an
                            // error goes to DispatchCallback. The subscription lives in the view
                            // model's disposables, not the fragment's.
                            io.reactivex.disposables.Disposable disposable = exceptionTransform.completable(completable).doOnComplete(new ActionRunnable(viewModel, 0))
                                    .doOnError(new androidx.room.DispatchCallback(viewModel, 6)).subscribe();
                            viewModel.disposables.add(disposable);
                        }
                    }
                }
                return;
        }
    }
}
