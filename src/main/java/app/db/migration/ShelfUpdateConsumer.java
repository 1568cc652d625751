package app.db.migration;

import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;

public final class ShelfUpdateConsumer implements io.reactivex.functions.Consumer {
    public final int shelfCount;

    public final SessionRepository presenter;

    public final int userId;
    public final List newBookShelfList;

    public ShelfUpdateConsumer(int shelfCount, SessionRepository sessionRepository, int userId, List newBookShelfList) {
        this.shelfCount = shelfCount;
        this.presenter = sessionRepository;
        this.userId = userId;
        this.newBookShelfList = newBookShelfList;
    }

    @Override // reactive.ItemConsumer
    public final void accept(Object obj) {
        int i = this.shelfCount;
        SessionRepository presenter = this.presenter;
        int i2 = this.userId;
        List newBookShelfList = this.newBookShelfList;
        List data = (List) obj;
        NullChecks.requireNotNullParam(presenter, "this$0");
        NullChecks.requireNotNullParam(newBookShelfList, "$newBookShelfList");
        // The emitted list is not used. The stored new list is inserted in one transaction, and
        // only when shelfCount is at most 100; above that, nothing is written.
        if (i <= 100) {
            ((AppDatabaseHolder) presenter.first).database.runInTransaction(new ShelfInsertBooksTask(presenter, i2, newBookShelfList));
        }
    }
}
