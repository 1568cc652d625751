/*
 * Writes a progress record for one chapter of the view model's book through the repository
 * session's remote store, as an RxJava Action. The constructor fixes state at 1 and progress at 0,
 * so every run sends those two values with the given chapterId and the store's balance.
 */
package app.framework.common.ui.download;

import com.elritix.data.BookDataRepository;
import com.elritix.data.CoreStore;

import io.reactivex.functions.Action;

import app.support.NullChecks;

public final class ChapterSyncRunnable implements Action {
    public final DownloadViewModel viewModel;
    public final int state;
    public final int progress;
    public final int chapterId;

    public ChapterSyncRunnable(DownloadViewModel downloadViewModel, int chapterId) {
        this.viewModel = downloadViewModel;
        this.state = 1;
        this.progress = 0;
        this.chapterId = chapterId;
    }

    @Override
    public final void run() {
        DownloadViewModel downloadViewModel = this.viewModel;
        int state = this.state;
        int progress = this.progress;
        int chapterId = this.chapterId;
        NullChecks.requireNotNullParam(downloadViewModel, "this$0");
        BookDataRepository bookDataRepository = downloadViewModel.bookRepository;
        int bookId = downloadViewModel.bookId;
        CoreStore coreStore = bookDataRepository.session;
        // getBalance is read when run() executes, not when the action is built.
        coreStore.remoteStore.updateProgress(bookId, coreStore.getBalance(), state, progress, chapterId);
    }
}
