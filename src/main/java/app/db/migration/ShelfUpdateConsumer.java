package app.db.migration;

import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;

public final class ShelfUpdateConsumer implements io.reactivex.functions.Consumer {
    public final int pageCount;

    public final SessionRepository presenter;

    public final int shelfId;
    public final List newBookShelfList;

    public ShelfUpdateConsumer(int i, SessionRepository sessionRepository, int i2, List list) {
        this.pageCount = i;
        this.presenter = sessionRepository;
        this.shelfId = i2;
        this.newBookShelfList = list;
    }

    @Override // reactive.ItemConsumer
    public final void accept(Object obj) {
        int i = this.pageCount;
        SessionRepository presenter = this.presenter;
        int i2 = this.shelfId;
        List newBookShelfList = this.newBookShelfList;
        List data = (List) obj;
        NullChecks.requireNotNullParam(presenter, "this$0");
        NullChecks.requireNotNullParam(newBookShelfList, "$newBookShelfList");
        // The emitted list is not used. The stored new list is inserted in one transaction, and
        // only when pageCount is at most 100; above that, nothing is written.
        if (i <= 100) {
            ((AppDatabaseHolder) presenter.target).database.runInTransaction(new ShelfInsertBooksTask(presenter, i2, newBookShelfList));
        }
    }
}
