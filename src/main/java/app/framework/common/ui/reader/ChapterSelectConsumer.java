/*
 * Handles the result of loading the chapter the reader has moved to. A LoadSuccess makes that
 * chapter current in the view model: it sets the current, reading and pending chapter and
 * chapterId, and adds the requested id to downloadedIds. It then emits a ReaderPosition at the
 * requested page and offset, a ResourceState.Empty on resetSubject and a content load. A LoadError
 * records its chapter as targetChapter. For three specific error codes the chapter is still shown,
 * with a discount label built from its unlock hint; every other code goes to resetSubject as an
 * ErrorState.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Consumer;

import group.deny.app.reader.ChapterItem;
import group.deny.app.reader.DiscountLabel;
import group.deny.app.reader.ReaderPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import load.LoadError;
import load.LoadResult;
import load.LoadSuccess;

import app.book.model.Bookmark;
import app.book.model.ChapterDetail;
import app.book.model.ChapterUnlockHint;

import resource.ResourceState;
import resource.ResourceState.ErrorState;

import app.state.AppState;

import app.support.NullChecks;

public final class ChapterSelectConsumer implements Consumer {
    public final ReaderBookViewModel owner;
    public final int chapterId;
    /**
     * pageIndex and offset place the reader inside the chapter on success; the error branches keep
     * pageIndex but reset the offset to 0.
     */
    public final int pageIndex;
    public final int offset;

    public ChapterSelectConsumer(ReaderBookViewModel viewModel, int chapterId, int pageIndex, int offset) {
        this.owner = viewModel;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
        this.offset = offset;
    }

    @Override
    public final void accept(Object obj) {
        ReaderBookViewModel viewModel = this.owner;
        int chapterId = this.chapterId;
        int pageIndex = this.pageIndex;
        int offset = this.offset;
        LoadResult result = (LoadResult) obj;
        NullChecks.requireNotNullParam(viewModel, "this$0");
        if (result instanceof LoadSuccess) {
            // This is the same bookmark lookup as the load consumer: it is keyed by the requested
            // chapterId, and the positions are sorted ascending below.
            List<Bookmark> bookmarks = viewModel.chapterRepository.getBookmarks(chapterId, viewModel.bookId, AppState.getCount());
            ArrayList positions = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(bookmarks, 10));
            Iterator<Bookmark> it = bookmarks.iterator();
            while (it.hasNext()) {
                positions.add(Integer.valueOf(it.next().getChapterPosition()));
            }
            List<Integer> bookmarkPositions = kotlin.collections.CollectionsKt.toMutableList((Iterable) kotlin.collections.CollectionsKt.sorted(positions));
            boolean contains = viewModel.loadedPageIds.contains(chapterId);
            ChapterDetail chapterDetail = ((LoadSuccess) result).chapterDetail;
            // These assignments happen before any event is emitted, so anything reacting to
            // readerEventSubject sees the view model already pointing at the new chapter.
            viewModel.mCurrentChapter = chapterDetail;
            // the chapter shown is the one read: the reader's pause saves it and its position
            viewModel.setReadingChapter(chapterDetail);
            viewModel.pendingChapter = chapterDetail;
            // The requested id goes into downloadedIds, not the id read from the returned detail.
            viewModel.downloadedIds.add(chapterId);
            viewModel.chapterId = chapterDetail.getId();
            // The first-chapter flag is true only when the detail has no previous chapter, and a
            // shielded chapter gets empty text.
            ReaderPosition readerPosition = new ReaderPosition(chapterDetail.getId(), pageIndex, offset, true, new ChapterItem(chapterDetail.getId(), chapterDetail.getName(), contains ? "" : chapterDetail.getContent(), chapterDetail.getPrevChapter() == null, viewModel.settingRepository.isShowParagraphComments(), bookmarkPositions, contains, viewModel.retryCount, false),
                    null
            );
            viewModel.readerEventSubject.onNext(readerPosition);
            // Every chapter shown here, on success or under one of the three handled error codes,
            // is followed by Empty on resetSubject; only the default branch sends a different
            // state.
            viewModel.resetSubject.onNext(ResourceState.Empty.INSTANCE);
            viewModel.loadChapterContent(chapterDetail.getId());
            return;
        }
        if (result instanceof LoadError) {
            LoadError loadError = (LoadError) result;
            // This is set before the switch, so even the default branch leaves targetChapter on
            // the failing chapter.
            viewModel.targetChapter = loadError.chapterDetail;
            DiscountLabel discountLabel = null;
            switch (loadError.errorCode) {
                // Only this code also turns night mode off and assigns targetChapter again, with
                // the same detail it already holds.
                case 9006: {
                    viewModel.setNightMode(false);
                    ChapterDetail chapterDetail2 = loadError.chapterDetail;
                    ChapterUnlockHint chapterUnlockHint = loadError.unlockHint;
                    viewModel.mCurrentChapter = chapterDetail2;
                    viewModel.chapterId = chapterDetail2.getId();
                    viewModel.targetChapter = chapterDetail2;
                    // The content is shown as delivered, with no paragraph comments, no bookmarks
                    // and the last item flag true. The discount label exists only when there is an
                    // unlock hint; it takes its page and offset from readingPosition, using 0 for
                    // each when readingPosition is null.
                    ReaderPosition readerPosition2 = new ReaderPosition(chapterDetail2.getId(), pageIndex, 0, true, new ChapterItem(chapterDetail2.getId(), chapterDetail2.getName(), chapterDetail2.getContent(), chapterDetail2.getPrevChapter() == null, false, new ArrayList<>(), false, viewModel.retryCount, true), chapterUnlockHint != null ? new DiscountLabel(chapterDetail2.getId(), chapterUnlockHint.getDiscount(), chapterUnlockHint.getDiscountText(), chapterUnlockHint.getOriginalPrice(), chapterUnlockHint.getDedicatedPremium(), chapterUnlockHint.getRealPrice(), chapterUnlockHint.getType(), loadError.readingPosition == null ? 0 : loadError.readingPosition.pageIndex,
                            loadError.readingPosition == null ? 0 : loadError.readingPosition.offset, true, viewModel.pendingPage, viewModel.currentPage) : null);
                    viewModel.readerEventSubject.onNext(readerPosition2);
                    viewModel.resetSubject.onNext(ResourceState.Empty.INSTANCE);
                    break;
                }
                // This differs from the 9006 branch in three ways. Blank content, whether empty or
                // whitespace only such as "  ", is replaced by loadError.fallbackContent. The
                // label flag after the offset is false. Night mode and targetChapter are left
                // alone.
                case 5002: {
                    ChapterDetail chapterDetail3 = loadError.chapterDetail;
                    ChapterUnlockHint chapterUnlockHint2 = loadError.unlockHint;
                    viewModel.mCurrentChapter = chapterDetail3;
                    viewModel.chapterId = chapterDetail3.getId();
                    ReaderPosition readerPosition3 = new ReaderPosition(chapterDetail3.getId(), pageIndex, 0, true, new ChapterItem(chapterDetail3.getId(), chapterDetail3.getName(), kotlin.text.StringsKt.isBlank(chapterDetail3.getContent()) ? loadError.fallbackContent : chapterDetail3.getContent(), chapterDetail3.getPrevChapter() == null, false, new ArrayList<>(), false, viewModel.retryCount, true), chapterUnlockHint2 != null ? new DiscountLabel(chapterDetail3.getId(), chapterUnlockHint2.getDiscount(), chapterUnlockHint2.getDiscountText(), chapterUnlockHint2.getOriginalPrice(), chapterUnlockHint2.getDedicatedPremium(), chapterUnlockHint2.getRealPrice(), chapterUnlockHint2.getType(), loadError.readingPosition == null ? 0 : loadError.readingPosition.pageIndex,
                            loadError.readingPosition == null ? 0 : loadError.readingPosition.offset, false, viewModel.pendingPage, viewModel.currentPage) : null);
                    viewModel.readerEventSubject.onNext(readerPosition3);
                    viewModel.resetSubject.onNext(ResourceState.Empty.INSTANCE);
                    break;
                }
                // This builds the same item and label as the 9006 branch, in two steps, but leaves
                // night mode as it is.
                case 9008: {
                    ChapterDetail chapterDetail4 = loadError.chapterDetail;
                    ChapterUnlockHint chapterUnlockHint3 = loadError.unlockHint;
                    viewModel.mCurrentChapter = chapterDetail4;
                    viewModel.chapterId = chapterDetail4.getId();
                    ChapterItem chapterItem = new ChapterItem(chapterDetail4.getId(), chapterDetail4.getName(), chapterDetail4.getContent(), chapterDetail4.getPrevChapter() == null, false, new ArrayList<>(), false, viewModel.retryCount, true);
                    if (chapterUnlockHint3 != null) {
                        discountLabel = new DiscountLabel(chapterDetail4.getId(), chapterUnlockHint3.getDiscount(), chapterUnlockHint3.getDiscountText(), chapterUnlockHint3.getOriginalPrice(), chapterUnlockHint3.getDedicatedPremium(), chapterUnlockHint3.getRealPrice(), chapterUnlockHint3.getType(), loadError.readingPosition == null ? 0 : loadError.readingPosition.pageIndex,
                                loadError.readingPosition == null ? 0 : loadError.readingPosition.offset, true, viewModel.pendingPage, viewModel.currentPage);
                    }
                    ReaderPosition readerPosition4 = new ReaderPosition(chapterDetail4.getId(), pageIndex, 0, true, chapterItem, discountLabel);
                    viewModel.readerEventSubject.onNext(readerPosition4);
                    viewModel.resetSubject.onNext(ResourceState.Empty.INSTANCE);
                    break;
                }
                default:
                    // Any unhandled code is passed on with fallbackContent as the error message,
                    // next to the raw error code.
                    viewModel.resetSubject.onNext(new ErrorState(loadError.errorCode, loadError.fallbackContent));
                    break;
            }
        }
    }
}
