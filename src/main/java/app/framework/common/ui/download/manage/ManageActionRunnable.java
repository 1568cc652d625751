/*
 * Runs one of two background actions picked by kind, and the meaning of first and second depends
 * on it. Kind 0 takes first as a set of book ids and second as a DownloadManageViewModel, then
 * clears each book's cache and marks it read. Every other kind takes first as a
 * SearchResultViewModel and second as a keyword, and saves the trimmed keyword to search history.
 */
package app.framework.common.ui.download.manage;

import app.framework.common.ui.search.result.SearchResultViewModel;

import app.support.NullChecks;

import io.reactivex.functions.Action;

import java.util.Iterator;
import java.util.Set;

import kotlin.text.StringsKt;

public final class ManageActionRunnable implements Action {
    public final int kind;
    public final Object first;
    public final Object second;

    public ManageActionRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Set bookIds = (Set) this.first;
                DownloadManageViewModel viewModel = (DownloadManageViewModel) this.second;
                NullChecks.requireNotNullParam(bookIds, "$bookIds");
                NullChecks.requireNotNullParam(viewModel, "this$0");
                Iterator it = bookIds.iterator();
                while (it.hasNext()) {
                    // Each element must be a Number, and an empty set does nothing.
                    int intValue = ((Number) it.next()).intValue();
                    viewModel.bookRepository.deleteBookCache(intValue);
                    viewModel.bookRepository.markBookRead(intValue);
                }
                return;
            default:
                SearchResultViewModel searchViewModel = (SearchResultViewModel) this.first;
                String keyword = (String) this.second;
                NullChecks.requireNotNullParam(searchViewModel, "this$0");
                NullChecks.requireNotNullParam(keyword, "$keyword");
                // The keyword is trimmed first, so "  tea " is saved as "tea".
                searchViewModel.repository.saveSearchHistory(StringsKt.trim(keyword).toString());
                return;
        }
    }
}
