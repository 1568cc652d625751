/*
 * Given a title picked in the report dialog, scans the dialog's report items for one whose title
 * equals it and opens that item's URL through UrlRouter.
 */
package app.framework.common.ui.bookdetail;

import app.book.model.TortBookInfo;
import app.navigation.UrlRouter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * BookDetailFragment's report dialog, reason "infringement" or "cut": opens the page of the report
 * item with that title.
 */
final class DetailReportContentAction implements Function1<String, Unit> {
    final BookDetailFragment fragment;
    final InfringementReportDialog dialog;

    DetailReportContentAction(BookDetailFragment fragment, InfringementReportDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(String title) {
        List<TortBookInfo> items = dialog.reportItems;
        // If there are no items or no title matches, nothing opens; the loop stops at the first
        // match, so a duplicated title resolves to the earlier item.
        if (items != null) {
            for (TortBookInfo item : items) {
                if (item.getTitle().equals(title)) {
                    new UrlRouter().openUrl(fragment.requireContext(), item.getUrl(), "details", "0");
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
