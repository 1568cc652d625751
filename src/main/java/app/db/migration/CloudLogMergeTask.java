/*
 * Merges cloud reading logs into one user's local library and gathers the touched book ids into
 * the caller's rest set. For each log, the library row for (userId, bookId) is looked up. An
 * absent row is created from the log's chapter, title and read time. A present row has its reading
 * position overwritten. Both cases are written through libraryDao.insert. rest is changed in
 * place, so after run returns the caller sees every merged id.
 */
package app.db.migration;

import app.book.entity.BookLibraryEntity;
import app.book.entity.ReadLogItemEntity;
import app.dao.LibraryDaoApi;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.List;
import java.util.Set;

public final class CloudLogMergeTask implements Runnable {

    public final SessionRepository presenter;

    public final int userId;
    public final List cloudReadLogs;
    public final Set rest;

    public CloudLogMergeTask(SessionRepository sessionRepository, List cloudReadLogs, int userId, Set rest) {
        this.presenter = sessionRepository;
        this.cloudReadLogs = cloudReadLogs;
        this.userId = userId;
        this.rest = rest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionRepository presenter = this.presenter;
        Iterable<ReadLogItemEntity> cloudReadLogs = this.cloudReadLogs;
        int i = this.userId;
        Set rest = this.rest;
        NullChecks.requireNotNullParam(presenter, "this$0");
        NullChecks.requireNotNullParam(cloudReadLogs, "$cloudReaLog");
        NullChecks.requireNotNullParam(rest, "$rest");
        LibraryDaoApi libraryDao = ((AppDatabaseHolder) presenter.first).database.libraryDao();
        int i2 = 0;
        for (ReadLogItemEntity readLogItemEntity : cloudReadLogs) {
            // This check only fires when the position counter overflows, and then
            // throwIndexOverflow throws.
            if (i2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ReadLogItemEntity readLogItemEntity2 = readLogItemEntity;
            BookLibraryEntity item = libraryDao.findItem(i, readLogItemEntity2.bookId);
            if (item == null) {
                int i3 = readLogItemEntity2.bookId;
                int i4 = readLogItemEntity2.chapterId;
                String str = readLogItemEntity2.chapterTitle;
                // indexPosition is chapterCode minus one, clamped at 0, so a code of 5 gives 4 and
                // a code of 0 gives 0.
                libraryDao.insert(new BookLibraryEntity(i3, i4, 0, Math.max(readLogItemEntity2.chapterCode - 1, 0), str, readLogItemEntity2.readTime, false, false, 0L, 0, i, "", "", 0));
            } else {
                item.chapterId = readLogItemEntity2.chapterId;
                String str2 = readLogItemEntity2.chapterTitle;
                // A null title throws here after chapterId has already been changed on the entity,
                // but before anything is written.
                NullChecks.requireNotNullParam(str2, "<set-?>");
                item.chapterTitle = str2;
                item.indexPosition = Math.max(readLogItemEntity2.chapterCode - 1, 0);
                item.readTime = readLogItemEntity2.readTime;
                item.uid = i;
                // insert also writes back existing items; the changed entity is passed to it.
                libraryDao.insert(item);
            }
            // The id is added whether the row was new or existing. Because rest is a set, repeated
            // book ids from several logs appear once.
            rest.add(Integer.valueOf(readLogItemEntity2.bookId));
            i2 = i2 + 1;
        }
    }
}
