/*
 * Records that the user has reached a chapter, writing the chapter id, order, index, title and the
 * current time in seconds into the user's library row for the book, then adding a history entry. A
 * missing row is inserted fresh with false flags and empty badges. An existing row is rewritten
 * through insert, carrying over its favourite, auto subscribe, favourite time, give flag, owner
 * id, badges and first chapter id, so only the reading fields change.
 */
package com.elritix.data;

import app.dao.LibraryDaoApi;
import app.db.migration.AppDatabaseHolder;
import app.book.entity.BookLibraryEntity;
import io.reactivex.functions.Action;
import app.session.SessionRepository;
import app.support.NullChecks;

import java.util.Objects;

public final class ChapterRecordSaveTask implements Action {
    public final BookDataRepository repository;
    public final int bookId;
    public final int chapterId;
    public final String chapterTitle;
    public final int chapterOrder;
    /**
     * Nullable; run stores a null index as 0.
     */
    public final Integer chapterIndex;

    @Override
    public final void run() {
        BookDataRepository repository = this.repository;
        int bookId = this.bookId;
        int chapterId = this.chapterId;
        String chapterTitle = this.chapterTitle;
        int chapterOrder = this.chapterOrder;
        Integer chapterIndex = this.chapterIndex;
        NullChecks.requireNotNullParam(repository, "this$0");
        NullChecks.requireNotNullParam(chapterTitle, "$chapterTitle");
        SessionRepository sessionRepository = repository.session.remoteStore;
        int index;
        if (chapterIndex == null) {
            index = 0;
        } else {
            index = chapterIndex;
        }
        int userId = repository.session.getBalance();
        Objects.requireNonNull(sessionRepository);
        LibraryDaoApi libraryDao = ((AppDatabaseHolder) sessionRepository.first).database.libraryDao();
        BookLibraryEntity item = libraryDao.findItem(userId, bookId);
        if (item == null) {
            long now = System.currentTimeMillis() / 1000L;
            libraryDao.insert(new BookLibraryEntity(bookId, chapterId, chapterOrder, index, chapterTitle, now, false, false, 0L, 0, userId, "", "", 0));
        } else {
            long now = System.currentTimeMillis() / 1000L;
            int itemBookId = item.bookId;
            boolean favorite = item.favorite;
            boolean autoSubscribe = item.autoSubscribe;
            long itemTime = item.favTime;
            int isGive = item.isGive;
            // On this path the stored owner id is kept, rather than the current getBalance() value
            // used for new rows.
            int userIdValue = item.uid;
            String badgeText;
            String badgeTextCopy = badgeText = item.badgeText;
            String badgeColor;
            String badgeColorCopy = badgeColor = item.badgeColor;
            int firstChapterId = item.firstChapterId;
            NullChecks.requireNotNullParam(badgeTextCopy, "badgeText");
            NullChecks.requireNotNullParam(badgeColorCopy, "badgeColor");
            libraryDao.insert(new BookLibraryEntity(itemBookId, chapterId, chapterOrder, index, chapterTitle, now, favorite, autoSubscribe, itemTime, isGive, userIdValue, badgeText, badgeColor, firstChapterId));
        }
        // History is added on every run, whether or not the row existed, with the time in seconds
        // cast to int; the user id here is the getBalance() value.
        sessionRepository.addHistory(userId, bookId, chapterId, (int) (System.currentTimeMillis() / 1000L));
    }

    public ChapterRecordSaveTask(BookDataRepository repository, int bookId, int chapterId, String chapterTitle, int chapterOrder, Integer chapterIndex) {
        this.repository = repository;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterOrder = chapterOrder;
        this.chapterIndex = chapterIndex;
    }
}
