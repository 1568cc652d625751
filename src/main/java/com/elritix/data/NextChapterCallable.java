/*
 * Builds, when called, a Single that reports reading time to the API. It reads two rows from the
 * reading-stat DAO. The row looked up with 0 in place of the chapter id supplies a carried-over
 * pendingTimeSeconds. The row for this chapter, or a new zeroed entity when it is absent, supplies
 * its own. Their sum is the reported time.
 */
package com.elritix.data;

import app.dao.ReadingStatDao;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.ReadingStatisticEntity;
import app.network.ApiService;
import io.reactivex.Single;
import app.support.NullChecks;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

public final class NextChapterCallable implements Callable {
    public final BookDataRepository repository;
    public final int chapterId;
    public final int bookId;
    public final boolean includeLast;

    @Override
    public final Object call() {
        BookDataRepository this$0 = this.repository;
        int chapterId = this.chapterId;
        int bookId = this.bookId;
        boolean includeLast = this.includeLast;
        NullChecks.checkNotNullParam(this$0, "this$0");
        ReadingStatDao readingStatDao = ((AppDatabaseHolder) this$0.session.remoteStore.first).database.readingStatDao();
        ReadingStatisticEntity pendingStat = readingStatDao.findByDateAndUser(0, bookId);
        int duration = pendingStat == null ? 0 : pendingStat.pendingTimeSeconds;
        ReadingStatisticEntity stat = readingStatDao.findByDateAndUser(chapterId, bookId);
        if (stat == null) {
            stat = new ReadingStatisticEntity(bookId, chapterId, 0, 0);
        }
        // copy only builds a new entity to get the sum; nothing is written to the DAO here.
        // Example: 30 pending on the chapter plus 15 carried over gives 45.
        int time = stat.copy(stat.date, stat.userId, stat.totalTimeSeconds, stat.pendingTimeSeconds + duration).pendingTimeSeconds;
        // A total of zero or less with includeLast false fails with NoSuchElementException instead
        // of reporting. With includeLast true, even a zero total is sent.
        return time <= 0 && !includeLast
                ? Single.error(new NoSuchElementException())
                : ((ApiService) this$0.session.apiService.service).reportReading(time);
    }

    public NextChapterCallable(BookDataRepository bookDataRepository, int chapterId, int bookId, boolean includeLast) {
        super();
        this.repository = bookDataRepository;
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.includeLast = includeLast;
    }
}
