/*
 * Saves a list of book ids as favourites in one user's library and writes a bookmark flag 0 for
 * each, in list order. For each id, run looks up the library row for (userId, id): a missing row
 * is inserted as a new favourite entity with a rank-based favTime, and an existing row is updated
 * through setFavorite. The DAOs are reached by casting the presenter's first to AppDatabaseHolder,
 * so it must hold that type.
 */
package app.db.migration;

import app.book.entity.BookLibraryEntity;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;

public final class BookIdsSaveTask implements Runnable {

    public final List bookIds;

    public final SessionRepository presenter;

    public final int userId;

    public BookIdsSaveTask(List bookIds, SessionRepository sessionRepository, int userId) {
        this.bookIds = bookIds;
        this.presenter = sessionRepository;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List bookIds = this.bookIds;
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        NullChecks.requireNotNullParam(bookIds, "$bookIds");
        NullChecks.requireNotNullParam(presenter, "this$0");
        int i2 = 0;
        for (Object obj : bookIds) {
            // i2 counts positions. It goes negative only if the count overflows past
            // Integer.MAX_VALUE, and then throwIndexOverflow throws.
            if (i2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int intValue = ((Number) obj).intValue();
            // Earlier ids get higher favourite times, so 3 ids get 3, 2 and 1.
            int size = bookIds.size() - i2;
            // Existing items are marked favourite again with the current time, in seconds.
            if (((AppDatabaseHolder) presenter.first).database.libraryDao().findItem(i, intValue) == null) {
                BookLibraryEntity libraryItem = new BookLibraryEntity();
                libraryItem.bookId = intValue;
                libraryItem.uid = i;
                libraryItem.favorite = true;
                libraryItem.favTime = size;
                ((AppDatabaseHolder) presenter.first).database.libraryDao().insert(libraryItem);
            } else {
                ((AppDatabaseHolder) presenter.first).database.libraryDao().setFavorite(i, intValue, System.currentTimeMillis() / 1000);
            }
            // The flag 0 bookmark is written for every id, whether its row was just inserted or
            // updated.
            presenter.addBookmark(i, intValue, 0);
            i2++;
        }
    }
}
