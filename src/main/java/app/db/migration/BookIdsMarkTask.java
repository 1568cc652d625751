package app.db.migration;

import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.Iterator;
import java.util.Set;

/**
 * For each book id on the shelf, a record with 1 is inserted first and then the book is deleted
 * through deleteBook. Ids are handled in the set's iteration order.
 */
public final class BookIdsMarkTask implements Runnable {

    public final Set bookIds;

    public final SessionRepository presenter;

    public final int userId;

    public BookIdsMarkTask(Set bookIds, SessionRepository sessionRepository, int userId) {
        this.bookIds = bookIds;
        this.presenter = sessionRepository;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Set bookIds = this.bookIds;
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        NullChecks.requireNotNullParam(bookIds, "$bookIds");
        NullChecks.requireNotNullParam(presenter, "this$0");
        Iterator it = bookIds.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            presenter.addBookmark(i, intValue, 1);
            ((AppDatabaseHolder) presenter.first).database.bookShelfDao().deleteBook(i, intValue);
        }
    }
}
