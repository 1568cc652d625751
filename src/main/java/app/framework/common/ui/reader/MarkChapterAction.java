/*
 * A background action that saves a bookmark for the reader's current place. ReaderObserver builds
 * it with the chapter id, page position, catalog index, chapter title and a text excerpt, then
 * runs it through CompletableFromAction on the io scheduler. run stamps the current time and a
 * count from AppState, builds a BookmarkEntity, and inserts it through the bookmark DAO reached
 * from the chapter repository's remote store.
 */
package app.framework.common.ui.reader;

import com.elritix.data.DataSourceRepository;

import app.db.migration.AppDatabaseHolder;

import app.book.entity.BookmarkEntity;

import io.reactivex.functions.Action;

import java.util.Objects;

import app.session.SessionRepository;

import app.state.AppState;

import app.support.NullChecks;

public final class MarkChapterAction implements Action {
    public final /* synthetic */ int chapterId;
    public final /* synthetic */ int position;
    public final /* synthetic */ String chapterTitle;
    public final /* synthetic */ int offset;
    public final /* synthetic */ String markDesc;
    public final /* synthetic */ ReaderBookViewModel viewModel;

    /**
     * The parameter order is viewModel, chapterId, position, offset, chapterTitle, markDesc.
     * Swapping the two ints or the two strings would still compile but would save the wrong
     * bookmark.
     */
    public MarkChapterAction(ReaderBookViewModel readerViewModel2, int chapterId, int position, int offset, String chapterTitle, String markDesc) {
        this.viewModel = readerViewModel2;
        this.chapterId = chapterId;
        this.position = position;
        this.offset = offset;
        this.chapterTitle = chapterTitle;
        this.markDesc = markDesc;
    }

    @Override // functions.Action
    public final void run() {
        ReaderBookViewModel this$0 = this.viewModel;
        int chapterId = this.chapterId;
        int position = this.position;
        int offset = this.offset;
        String chapterTitle = this.chapterTitle;
        String markDesc = this.markDesc;
        NullChecks.requireNotNullParam(this$0, "this$0");
        NullChecks.requireNotNullParam(chapterTitle, "$chapterTitle");
        NullChecks.requireNotNullParam(markDesc, "$markDesc");
        DataSourceRepository chapterRepository = this$0.chapterRepository;
        int bookId = this$0.bookId;
        // The timestamp is taken when run executes on io, not when the action was built.
        long currentTimeMillis = System.currentTimeMillis();
        // The count is also read at run time and stored as the entity's last field.
        int count = AppState.getCount();
        SessionRepository bookmarkSource = chapterRepository.store.remoteStore;
        BookmarkEntity bookmark = new BookmarkEntity(bookId, chapterId, position, offset, chapterTitle, markDesc, currentTimeMillis, count);
        // This throws NullPointerException if the repository has no remote store, before the cast
        // to AppDatabaseHolder is attempted.
        Objects.requireNonNull(bookmarkSource);
        ((AppDatabaseHolder) bookmarkSource.first).database.bookmarkDao().insertBookmark(bookmark);
    }
}
