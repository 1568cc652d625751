package app.framework.common.ui.bookdetail;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * BookDetailFragment's report dialog, reason "layout": opens the book's report dialog (as the
 * list's report code 6 does), whose chosen reason is sent as the report.
 */
final class DetailReportReasonAction implements Function1<String, Unit> {
    final BookDetailFragment fragment;

    DetailReportReasonAction(BookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String reason) {
        BookReportDialog dialog = new BookReportDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_report_chapter", false);
        args.putString("from", "from_detail");
        dialog.setArguments(args);
        dialog.setOnReportSelected(BookDetailFragmentKt.showReportDialogCallback(fragment));
        dialog.show(fragment.getChildFragmentManager(), null);
        return Unit.INSTANCE;
    }
}
