/*
 * Turns a finished load of a chapter into a reader page event. On LoadSuccess it collects the
 * chapter's bookmark positions, wraps the chapter in a ChapterItem, pushes a ReaderPosition
 * through the view model's readerEventSubject and then asks the view model to load that chapter's
 * content. It leaves the view model's current-chapter fields as they are, which the select path
 * does not.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Consumer;

import group.deny.app.reader.ChapterItem;
import group.deny.app.reader.ReaderPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import load.LoadError;
import load.LoadResult;
import load.LoadSuccess;

import app.book.model.Bookmark;
import app.book.model.ChapterDetail;

import app.state.AppState;

import app.support.NullChecks;

public final class ChapterLoadConsumer implements Consumer {
    public final ReaderBookViewModel owner;
    public final int chapterId;
    public final int bookId;

    public ChapterLoadConsumer(ReaderBookViewModel readerViewModel, int chapterId, int bookId) {
        this.owner = readerViewModel;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public final void accept(Object obj) {
        ReaderBookViewModel viewModel = this.owner;
        int chapterId = this.chapterId;
        int bookId = this.bookId;
        LoadResult result = (LoadResult) obj;
        NullChecks.requireNotNullParam(viewModel, "this$0");
        if (result instanceof LoadSuccess) {
            // Bookmarks are looked up by the requested chapterId, not by the id of the returned
            // detail, and are scoped by the view model's book and AppState.getCount().
            List<Bookmark> bookmarks = viewModel.chapterRepository.getBookmarks(chapterId, viewModel.bookId, AppState.getCount());
            // The starting capacity is the bookmark count when the result is a Collection, or
            // Kotlin's default of 10 otherwise.
            ArrayList positions = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(bookmarks, 10));
            Iterator<Bookmark> it = bookmarks.iterator();
            while (it.hasNext()) {
                positions.add(Integer.valueOf(it.next().getChapterPosition()));
            }
            // Positions are sorted ascending, so bookmarks at 300, 20 and 150 become [20, 150,
            // 300].
            List<Integer> bookmarkPositions = kotlin.collections.CollectionsKt.toMutableList((Iterable) kotlin.collections.CollectionsKt.sorted(positions));
            // A chapter in loadedPageIds (shielded) gets empty content in its item; any other
            // chapter carries the loaded text.
            boolean contains = viewModel.loadedPageIds.contains(chapterId);
            ChapterDetail chapterDetail = ((LoadSuccess) result).chapterDetail;
            // This path passes page index -1 and a false flag, where the select path passes the
            // requested page and true, and it attaches no discount label.
            ReaderPosition readerPosition = new ReaderPosition(chapterDetail.getId(), -1, bookId, false,
                    new ChapterItem(chapterDetail.getId(), chapterDetail.getName(), contains ? "" : chapterDetail.getContent(), false, viewModel.settingRepository.isShowParagraphComments(), bookmarkPositions, contains, viewModel.retryCount, false),
                    null
            );
            viewModel.readerEventSubject.onNext(readerPosition);
            // The content load is requested only after the event is emitted, the same order the
            // select path uses.
            viewModel.loadChapterContent(chapterDetail.getId());
            return;
        }
        if (result instanceof LoadError) {
        }
    }
}
