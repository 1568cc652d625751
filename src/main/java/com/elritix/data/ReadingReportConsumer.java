/*
 * Runs after a reading report is delivered and clears pending reading time in the stat table for
 * the captured chapter, so the same time is not sent again; the report model itself is not read.
 */
package com.elritix.data;

import com.elritix.data.network.model.ReadingReportModel;
import app.dao.ReadingStatDao;
import app.db.migration.AppDatabaseHolder;
import io.reactivex.functions.Consumer;
import app.support.NullChecks;

public final class ReadingReportConsumer implements Consumer {
    public final BookDataRepository repository;
    public final int bookId;
    public final int chapterId;

    @Override
    public final void accept(Object o) {
        BookDataRepository repository = this.repository;
        int bookId = this.bookId;
        int chapterId = this.chapterId;
        ReadingReportModel model = (ReadingReportModel) o;
        NullChecks.requireNotNullParam(repository, "this$0");
        ReadingStatDao readingStatDao = ((AppDatabaseHolder) repository.session.remoteStore.first).database.readingStatDao();
        // Pending time is cleared both under user 0 and under the real user, so time recorded
        // either way is not reported again.
        readingStatDao.resetPending(0, chapterId);
        // Both calls take the chapter id second; the first passes 0 and the second the captured
        // book id as its first argument.
        readingStatDao.resetPending(bookId, chapterId);
    }

    public ReadingReportConsumer(BookDataRepository repository, int bookId, int chapterId) {
        this.repository = repository;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }
}
