/*
 * Inserts one DownloadEntity for the view model's book into the database reached through the
 * repository session's remote store, as an RxJava Action. The row is built at run time from the
 * book's name, subclass name and cover, the store's balance, the current clock time, and the
 * progress and total given at construction.
 */
package app.framework.common.ui.download;

import com.elritix.data.BookDataRepository;
import com.elritix.data.CoreStore;

import app.db.migration.AppDatabaseHolder;

import app.book.entity.DownloadEntity;
import app.book.entity.ImageEntity;

import io.reactivex.functions.Action;

import java.util.Objects;

import app.book.model.Book;
import app.book.model.Image;

import app.session.SessionRepository;

import app.support.NullChecks;

public final class SaveDownloadTaskRunnable implements Action {
    public final DownloadViewModel viewModel;
    public final Book book;
    public final int progress;
    public final int total;

    public SaveDownloadTaskRunnable(DownloadViewModel downloadViewModel, Book book, int progress, int total) {
        this.viewModel = downloadViewModel;
        this.book = book;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {
        DownloadViewModel downloadViewModel = this.viewModel;
        Book book = this.book;
        int progress = this.progress;
        int total = this.total;
        NullChecks.requireNotNullParam(downloadViewModel, "this$0");
        NullChecks.requireNotNullParam(book, "$it");
        BookDataRepository bookDataRepository = downloadViewModel.bookRepository;
        int bookId = downloadViewModel.bookId;
        String bookName = book.getName();
        String subclassName = book.getSubclassName();
        Image cover = book.getCover();
        // The timestamp is taken when run() executes, not when the action was created.
        long currentTimeMillis = System.currentTimeMillis();
        NullChecks.requireNotNullParam(bookName, "bookName");
        NullChecks.requireNotNullParam(subclassName, "subClassName");
        Objects.requireNonNull(bookDataRepository);
        CoreStore coreStore = bookDataRepository.session;
        SessionRepository remoteStore = coreStore.remoteStore;
        int balance = coreStore.getBalance();
        // A null cover stores a null image entity; otherwise only getVert() of the cover is kept.
        // The literals 1 and 0 fill the same argument slots on every insert.
        DownloadEntity downloadEntity = new DownloadEntity(balance, bookId, bookName, subclassName,
                cover == null ? null : new ImageEntity(cover.getVert()), 1, 0, progress, currentTimeMillis, total);
        Objects.requireNonNull(remoteStore);
        ((AppDatabaseHolder) remoteStore.first).database.downloadDao().insert(downloadEntity);
    }
}
