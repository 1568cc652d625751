/*
 * Runs one of several UI callbacks, chosen by an integer kind, against a target given at
 * construction, as an RxJava Action. Most kinds push a signal into a view model's subject or ask
 * it to refresh; kind 1 instead submits feedback from a fragment. That branch reads the trimmed
 * input text, reply id and feed type, and turns each attached image into JPEG bytes shrunk toward
 * 50 KB. It then hands everything to the view model's repository and keeps the resulting
 * subscription in the view model's disposables.
 */
package app.framework.common.ui.bookdetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment;
import app.framework.common.ui.feedback.submit.SubmitFeedBackImgAdapter;
import app.framework.common.ui.feedback.submit.SubmitViewModel;
import app.framework.common.ui.history.HistoryViewModel;
import app.framework.common.ui.library.LibraryViewModel;
import app.framework.common.ui.profile.ProfileViewModel;
import app.framework.common.ui.settings.account.AccountSettingViewModel;

import app.ui.binding.FeedBackBinding;

import io.reactivex.functions.Action;

import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import io.reactivex.Single;

import app.support.NullChecks;

import androidx.viewbinding.ViewBinding;

public final class UiActionRunnable implements Action {
    /**
     * Kinds 0 to 4 have their own branch and every other value reaches the account-settings
     * branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() throws FileNotFoundException {
        switch (this.kind) {
            case 0:
                BookDetailViewModel bookDetailViewModel = (BookDetailViewModel) this.target;
                NullChecks.requireNotNullParam(bookDetailViewModel, "this$0");
                bookDetailViewModel.getStateSubject().onNext(Boolean.TRUE);
                return;
            case 1:
                SubmitFeedBackFragment submitFeedBackFragment = (SubmitFeedBackFragment) this.target;
                SubmitFeedBackFragment.Companion companion = SubmitFeedBackFragment.Companion;
                NullChecks.requireNotNullParam(submitFeedBackFragment, "this$0");
                SubmitViewModel viewModel = submitFeedBackFragment.getViewModel();
                ViewBinding viewBinding = submitFeedBackFragment.binding;
                // The binding must already be set, or this throws before anything is submitted.
                NullChecks.requireNonNull(viewBinding);
                String content = kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((FeedBackBinding) viewBinding).editInput.getText())).toString();
                // Outside reply mode the reply id is 0; in reply mode it is the fragment's feed
                // id.
                int replyId = submitFeedBackFragment.getReplyMode() ? submitFeedBackFragment.getFeedId() : 0;
                int feedType = submitFeedBackFragment.feedType;
                NullChecks.requireNotNullNamed(Build.VERSION.RELEASE, "RELEASE");
                Iterable data = submitFeedBackFragment.getImgAdapter().getData();
                NullChecks.requireNotNullNamed(data, "mViewImgAdapter.data");
                ArrayList imageItems = new ArrayList();
                // Keeps only image entries from the adapter data, skipping any other item type it
                // holds.
                for (Object item : data) {
                    if (item instanceof SubmitFeedBackImgAdapter.ImageItem) {
                        imageItems.add(item);
                    }
                }
                ArrayList images = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(imageItems, 10));
                Iterator<SubmitFeedBackImgAdapter.ImageItem> it = imageItems.iterator();
                while (it.hasNext()) {
                    // A uri that cannot be opened throws FileNotFoundException out of run, which
                    // aborts the whole submission.
                    InputStream imageStream = submitFeedBackFragment.requireContext().getContentResolver().openInputStream(it.next().getUri());
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(imageStream);
                    } finally {
                        // The stream is closed even when decoding throws, and close errors are
                        // swallowed by closeQuietly.
                        closeQuietly(imageStream);
                    }
                    // An image that fails to decode still adds an empty byte array, so images
                    // keeps one entry per image item, in order.
                    byte[] byteArray = new byte[0];
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int quality = 90;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                        // Lower the JPEG quality until the image is at most 50 KB
                        while (byteArrayOutputStream.toByteArray().length / 1024 > 50) {
                            // Reset before recompressing, otherwise the new JPEG would be appended
                            // to the previous bytes.
                            byteArrayOutputStream.reset();
                            quality -= 10;
                            if (quality <= 10) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                                break;
                            }
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                        }
                        byteArray = byteArrayOutputStream.toByteArray();
                    }
                    images.add(byteArray);
                }
                Objects.requireNonNull(viewModel);
                NullChecks.requireNotNullParam(content, "content");
                Single submitFeedback = viewModel.repository.saveLocalBook(content, replyId, feedType, images);
                androidx.room.c_2 fallback = androidx.room.c_2.i;
                Objects.requireNonNull(submitFeedback);
                // On error the fallback function supplies a success value instead of passing the
                // error on, and the ObserverDispatcher of kind 11 then runs with the view model on
                // success.
                SingleOnErrorReturn fallbackSingle = new SingleOnErrorReturn(submitFeedback, fallback, null);
                ObserverDispatcher observerDispatcher = new ObserverDispatcher(viewModel, 11);
                // Subscribes without callbacks; the returned disposable is stored so the view
                // model can cancel the submission.
                io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.single.SingleDoOnSuccess(fallbackSingle, observerDispatcher).subscribe();
                viewModel.disposables.add(disposable);
                return;
            case 2:
                HistoryViewModel historyViewModel = (HistoryViewModel) this.target;
                NullChecks.requireNotNullParam(historyViewModel, "this$0");
                historyViewModel.selectAllState.onNext(Boolean.TRUE);
                return;
            case 3:
                LibraryViewModel libraryViewModel = (LibraryViewModel) this.target;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                libraryViewModel.dragStateSubject.onNext(Boolean.TRUE);
                return;
            case 4:
                ProfileViewModel profileViewModel = (ProfileViewModel) this.target;
                NullChecks.requireNotNullParam(profileViewModel, "this$0");
                // Each call emits a fresh Object, so subscribers receive only a signal and read no
                // data from it.
                profileViewModel.refreshRequests.onNext(new Object());
                return;
            default:
                AccountSettingViewModel accountSettingViewModel = (AccountSettingViewModel) this.target;
                NullChecks.requireNotNullParam(accountSettingViewModel, "this$0");
                accountSettingViewModel.refreshAccounts(true);
                return;
        }
    }

    public UiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Does nothing for null and ignores an IOException on close, so cleanup never replaces the
     * outcome of decoding.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
