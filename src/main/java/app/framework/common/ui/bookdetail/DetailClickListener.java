/*
 * Handles clicks on the book detail screen; `type` chooses the action. Type 0 requests the book's
 * bookmarks through the view model's repository, sends a successful list to DetailListConsumer
 * type 2 and errors to BookDetailSubjectForwarder type 2, then logs a report click with position
 * "title" to the Facebook logger and PlatformAnalytics. Every other type reloads the book detail
 * and resets the state helper. Both paths end by passing the view to the Sensors auto-track
 * helper.
 */
package app.framework.common.ui.bookdetail;

import android.view.View;

import app.framework.common.widgets.DefaultStateHelper;

import com.facebook.appevents.AppEventsLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.app.analytics.AnalyticsTracker;
import group.deny.platform_api.PlatformAnalytics;

import kotlin.Pair;

import io.reactivex.Single;

import work.WorkManagerHolder;

public final class DetailClickListener implements View.OnClickListener {
    // selects which click this listener handles: 0 = report, otherwise retry loading
    public final int type;
    public final BookDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    BookDetailViewModel viewModel = fragment.getViewModel();
                    Single reportSingle = viewModel.getBookInfoRepository().getBookMarks(viewModel.bookId);
                    // DetailListConsumer type 2 wraps the list in a Resource and pushes it to
                    // reportDataSubject.
                    DetailListConsumer onReportData = new DetailListConsumer(viewModel, 2);
                    io.reactivex.internal.operators.single.SingleDoOnSuccess reportOperation = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(reportSingle,
                            onReportData);
                    BookDetailSubjectForwarder stateConsumer = new BookDetailSubjectForwarder(viewModel, 2);
                    // The success and error hooks sit before the subscribe with no arguments, so
                    // results go out only through those two consumers.
                    io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.single.SingleDoOnError<>(reportOperation, stateConsumer).subscribe();
                    // The Disposable is kept in the view model's composite, so disposing that
                    // composite also stops this pending request.
                    viewModel.compositeDisposable.add(disposable);
                    AppEventsLogger fbLogger = AnalyticsTracker.mFbLogger;
                    fbLogger.logEvent("detail_report_click", WorkManagerHolder.bundleOf(new Pair<>("position", "title")));
                    PlatformAnalytics analytics = AnalyticsTracker.mAnalytics;
                    analytics.onReportClick("title");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            default:
                {
                    // The reload uses the fragment's bookId, and the state helper is then reset
                    // for the new load.
                    fragment.getViewModel().loadBookDetail(fragment.bookId);
                    DefaultStateHelper stateHelper = fragment.mStateHelper;
                    stateHelper.reset();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
        }
    }

    public DetailClickListener(BookDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
