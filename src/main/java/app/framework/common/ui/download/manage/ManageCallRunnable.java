package app.framework.common.ui.download.manage;

import app.framework.common.ui.reader.ReaderBookViewModel;

import app.data.source.BookDataSource;

import app.support.NullChecks;

import io.reactivex.functions.Action;

import com.elritix.data.BookDataRepository;
import com.elritix.data.CoreStore;

/**
 * Runs one action picked by kind, with value as the int argument: 0 resets a book's progress, 1
 * deletes a bookmark by its id, and any other kind refreshes and then syncs the balance.
 */
public final class ManageCallRunnable implements Action {
    public final int kind;
    public final Object target;
    public final int value;

    public ManageCallRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadManageViewModel viewModel = (DownloadManageViewModel) this.target;
                int bookId = this.value;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                // All progress fields are passed as zero for this book.
                viewModel.bookRepository.session.remoteStore.updateProgress(bookId, viewModel.bookRepository.session.getBalance(), 0, 0, 0);
                return;
            case 1:
                ReaderBookViewModel readerViewModel = (ReaderBookViewModel) this.target;
                int chapterValue = this.value;
                NullChecks.requireNotNullParam(readerViewModel, "this$0");
                readerViewModel.chapterRepository.deleteBookmark(chapterValue);
                return;
            default:
                BookDataRepository repository = (BookDataRepository) this.target;
                int balanceValue = this.value;
                NullChecks.requireNotNullParam(repository, "this$0");
                // The refresh is called before getBalance is read for the sync; keep this order.
                repository.session.refreshBalance();
                CoreStore coreStore = repository.session;
                // The whole book (balanceValue) is now subscribed for this user; resetSubscription
                // takes the user first, as its body uses its two ids.
                coreStore.remoteStore.resetSubscription(coreStore.getBalance(), balanceValue);
                return;
        }
    }
}
