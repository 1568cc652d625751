/*
 * Moves a set of books into a named folder on one user's shelf and can first create the folder
 * row. The moved books are placed after everything already on the shelf. Starting from
 * getMaxOrder, each new row takes the next whole sort order.
 */
package app.db.migration;

import app.book.entity.BookShelfEntity;
import app.dao.BookShelfDao;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.Set;

public final class ShelfAddBooksTask implements Runnable {

    public final SessionRepository presenter;

    public final int userId;

    public final boolean createFolder;

    public final String folderName;

    public final Set bookIds;

    public ShelfAddBooksTask(SessionRepository sessionRepository, int userId, boolean createFolder, String folderName, Set bookIds) {
        this.presenter = sessionRepository;
        this.userId = userId;
        this.createFolder = createFolder;
        this.folderName = folderName;
        this.bookIds = bookIds;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        boolean createFolder = this.createFolder;
        String folderName = this.folderName;
        Set bookIds = this.bookIds;
        NullChecks.requireNotNullParam(presenter, "this$0");
        NullChecks.requireNotNullParam(folderName, "$folderName");
        NullChecks.requireNotNullParam(bookIds, "$bookIds");
        float sortOrder = ((AppDatabaseHolder) presenter.first).database.bookShelfDao().getMaxOrder(i);
        String str = folderName;
        if (createFolder) {
            String str2 = folderName;
            // The folder takes max plus one. With a max of 7, the folder gets 8 and two books get
            // 9 and 10; without a new folder they get 8 and 9.
            float f = sortOrder + 1.0f;
            BookShelfDao bookShelfDao = ((AppDatabaseHolder) presenter.first).database.bookShelfDao();
            // The creation time is stored in seconds.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            // The folder row has bookId 0 in the position where ShelfInsertBooksTask passes
            // bookId. The shelf code treats only positive bookIds as books.
            bookShelfDao.insertBook(new BookShelfEntity(i, 0, 0, 0L, 0, 0, "", 0, 0, "", "", null, "", "", str2, str2, 0.0f, f, 0, currentTimeMillis, false));
            sortOrder = f;
        }
        // Books take their orders in the set's iteration order.
        for (Number number : (Iterable<Number>) bookIds) {
            int intValue = number.intValue();
            sortOrder += 1.0f;
            ((AppDatabaseHolder) presenter.first).database.bookShelfDao().setFolderAndOrder(str, String.valueOf(intValue), i, sortOrder);
        }
    }
}
