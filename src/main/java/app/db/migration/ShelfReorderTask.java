/*
 * Renumbers one user's whole shelf so that every order value is a small integer again. It reads
 * rows in shelf order with getBooksByOrderFile and in sort order with getShelfByOrder, and
 * rewrites each row's value from its position. The size of the first list is reused as the base
 * for the second pass.
 */
package app.db.migration;

import app.book.entity.BookShelfEntity;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;

public final class ShelfReorderTask implements Runnable {

    public final SessionRepository presenter;

    public final int userId;

    public ShelfReorderTask(SessionRepository sessionRepository, int userId) {
        this.presenter = sessionRepository;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        NullChecks.requireNotNullParam(presenter, "this$0");
        // The list is kept after the first pass because its size sets the starting value of the
        // sort-order countdown.
        List<BookShelfEntity> list = ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getBooksByOrderFile(i);
        int i2 = 0;
        // Shelf order (orderFile) follows getBooksByOrderFile order, so 3 rows get 0, 1 and 2.
        for (Object obj : list) {
            // This branch is taken until the index overflows; throwIndexOverflow throws, so the
            // following throw is never reached.
            if (i2 >= 0) {
                BookShelfEntity bookShelfEntity = (BookShelfEntity) obj;
                ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateOrderFile(i2, bookShelfEntity.tId, i);
                i2++;
            } else {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        int i3 = 0;
        // Sort order (`order`) counts down from the getBooksByOrderFile size, e.g. 3, 2, 1. Rows with a positive
        // bookId use updateBookOrderByTid; all others use updateFolderOrder with their folderName.
        for (Object obj2 : ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getShelfByOrder(i)) {
            // This is the same overflow guard as in the first pass.
            if (i3 >= 0) {
                BookShelfEntity bookShelfEntity2 = (BookShelfEntity) obj2;
                if (bookShelfEntity2.bookId > 0) {
                    ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateBookOrderByTid((float) list.size() - i3, bookShelfEntity2.tId, i);
                } else {
                    ((AppDatabaseHolder) presenter.first).database.bookShelfDao().updateFolderOrder((float) list.size() - i3, bookShelfEntity2.tId, bookShelfEntity2.folderName, i);
                }
                i3++;
            } else {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }
}
