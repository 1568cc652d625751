/*
 * A background action that deletes one chapter's bookmarks for the view model's book, asking the
 * chapter repository to remove each position in the given set. ReaderObserver runs it on the io
 * scheduler when the current chapter already has bookmarked lines, so the bookmark button works as
 * a toggle.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Action;

import java.util.Set;

import app.support.NullChecks;

public final class PositionSyncAction implements Action {
    public final /* synthetic */ Set<Integer> positions;
    public final /* synthetic */ ReaderBookViewModel viewModel;
    public final /* synthetic */ int chapterId;

    public PositionSyncAction(Set<Integer> positions, ReaderBookViewModel readerViewModel2, int chapterId) {
        this.positions = positions;
        this.viewModel = readerViewModel2;
        this.chapterId = chapterId;
    }

    @Override // functions.Action
    public final void run() {
        Set<Integer> $positions = this.positions;
        ReaderBookViewModel this$0 = this.viewModel;
        int chapterId = this.chapterId;
        NullChecks.requireNotNullParam($positions, "$positions");
        NullChecks.requireNotNullParam(this$0, "this$0");
        // Each position gets its own repository call, and an empty set makes no calls. Values are
        // unboxed through Number, so the set is expected to hold only Integer values.
        for (Number number : $positions) {
            int intValue = number.intValue();
            this$0.chapterRepository.removeBookmark(intValue, chapterId, this$0.bookId);
        }
    }
}
