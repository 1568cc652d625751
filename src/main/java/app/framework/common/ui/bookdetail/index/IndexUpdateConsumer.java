/*
 * Reacts to RxJava emissions for a book index fragment in one of two ways, chosen by kind when the
 * consumer is built. Kind 0 ignores the emitted value and asks the detail view model to reload.
 * Any other kind treats the value as ChapterPurchaseInfo, merges it into the adapter, then redraws
 * the list.
 */
package app.framework.common.ui.bookdetail.index;

import app.book.model.ChapterPurchaseInfo;

import io.reactivex.functions.Consumer;

import kotlin.collections.ArraysKt;

public final class IndexUpdateConsumer implements Consumer {
    // 0 reloads the index, any other value applies purchase info to the adapter
    public final int kind;

    public final BookIndexFragment fragment;

    public IndexUpdateConsumer(BookIndexFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: {
                var fragment = this.fragment;

                // The emitted item is not read in this branch, so any emission triggers the
                // reload.
                fragment.getDetailViewModel().loadDetail(true);
                return;
            }
            default: {
                var fragment = this.fragment;
                // The cast throws ClassCastException if a non-zero-kind consumer is subscribed to
                // a stream of any other type.
                var chapterPurchaseInfo = (ChapterPurchaseInfo) t;

                var adapter = fragment.getAdapter();

                // Purchased chapter ids are added to the adapter's existing set rather than
                // replacing it, so earlier unlocks stay in place.
                adapter.unlockedChapters.addAll(ArraysKt.toList(chapterPurchaseInfo.getChapterIds()));
                adapter.editMode = chapterPurchaseInfo.getAutoBuy();
                // Needed because the adapter fields were changed directly; without it the rows
                // keep drawing their old state.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
