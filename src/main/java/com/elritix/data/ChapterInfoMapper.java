/*
 * Pairs a loaded book with the current user's library entry for it and returns both as a
 * BookAndExtension. The library row is read for the getBalance() user and the captured book id.
 * When there is none, a default entry stands in, with zero ids, positions and times, false flags,
 * empty strings and user 0, so a result is always produced.
 */
package com.elritix.data;

import app.db.migration.AppDatabaseHolder;
import app.book.entity.BookLibraryEntity;
import io.reactivex.functions.Function;
import app.book.model.Book;
import app.book.model.BookAndExtension;
import app.book.model.BookExtension;
import app.session.SessionRepository;
import app.support.NullChecks;

public final class ChapterInfoMapper implements Function {
    public final BookDataRepository repository;
    public final int bookId;

    @Override
    public final Object apply(Object o) {
        BookDataRepository repository = this.repository;
        int bookId = this.bookId;
        Book book = (Book) o;
        NullChecks.requireNotNullParam(repository, "this$0");
        NullChecks.requireNotNullParam(book, "it");
        CoreStore store = repository.session;
        SessionRepository sessionRepository = store.remoteStore;
        int userId = store.getBalance();
        BookLibraryEntity item = ((AppDatabaseHolder) sessionRepository.first).database.libraryDao().findItem(userId, bookId);
        if (item == null) {
            item = new BookLibraryEntity(bookId, 0, 0, 0, "", 0L, false, false, 0L, 0, 0, "", "", 0);
        }
        int extBookId = item.bookId;
        int extChapterId = item.chapterId;
        int chapterPosition = item.chapterPosition;
        int indexPosition = item.indexPosition;
        String chapterTitle = item.chapterTitle;
        long readTime = item.readTime;
        boolean favorite = item.favorite;
        boolean autoSubscribe = item.autoSubscribe;
        Integer extUserId = item.uid;
        // The stored integer flag maps to true only when it equals 1; 0, 2 or any other value
        // gives false.
        boolean isGive = item.isGive == 1;
        String badgeText = item.badgeText;
        String badgeColor = item.badgeColor;
        int firstChapterId = item.firstChapterId;
        // Fields pass straight across in the entity's order; only the give flag changes type.
        BookExtension extension = new BookExtension(extBookId, extChapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, extUserId, isGive, badgeText, badgeColor, firstChapterId);
        return new BookAndExtension(book, extension);
    }

    public ChapterInfoMapper(BookDataRepository repository, int bookId) {
        this.repository = repository;
        this.bookId = bookId;
    }
}
