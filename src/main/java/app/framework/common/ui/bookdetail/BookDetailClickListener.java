/*
 * Serves as one click listener for three unrelated views. The action comes from kind, which is
 * fixed at construction: 0 handles a report-dialog entry, 1 a genre list entry, and any other
 * value a language list row. owner and extra are cast to the types that branch expects, so a wrong
 * pairing fails with ClassCastException only when the view is clicked. Each branch reports the
 * click to the auto-track helper after its callback.
 */
package app.framework.common.ui.bookdetail;

import android.view.View;

import app.framework.common.ui.genre.more.BookGenreListItem;
import app.framework.common.ui.language.dialog.LanguageSelectDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.book.model.TortBookInfo;

import app.support.NullChecks;

public final class BookDetailClickListener implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object owner;

    public BookDetailClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                InfringementReportDialog item = (InfringementReportDialog) this.owner;
                TortBookInfo tort = (TortBookInfo) this.extra;
                int defaultReportType = 0;
                NullChecks.requireNotNullParam(item, "this$0");
                NullChecks.requireNotNullParam(tort, "$tort");
                Function1 callback = item.getOnContentSelected();
                if (callback != null) {
                    // Only the title of the book info is handed on; a null callback skips straight
                    // to tracking.
                    callback.invoke(tort.getTitle());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                BookGenreListItem item = (BookGenreListItem) this.owner;
                String name = (String) this.extra;
                NullChecks.requireNotNullParam(item, "this$0");
                NullChecks.requireNotNullParam(name, "$name");
                Function2 itemClick = item.flItemClick;
                if (itemClick != null) {
                    // The book id is sent as its decimal string, so id 42 becomes "42"; without a
                    // callback only the click is tracked.
                    itemClick.invoke(name, String.valueOf(item.getBook().getId()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                LanguageSelectDialog.LanguageAdapter adapter = (LanguageSelectDialog.LanguageAdapter) this.owner;
                LanguageSelectDialog.LanguageViewHolder holder = (LanguageSelectDialog.LanguageViewHolder) this.extra;
                NullChecks.requireNotNullParam(adapter, "this$0");
                NullChecks.requireNotNullParam(holder, "$this_apply");
                // The position is read at click time rather than at bind time, so it reflects
                // moves made since the row was bound. It can be NO_POSITION (-1) while the holder
                // is not bound.
                adapter.getListener().invoke(holder.getBindingAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
