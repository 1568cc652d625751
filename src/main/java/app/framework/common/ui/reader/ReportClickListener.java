/*
 * On click, takes the finish ids held by a FinishedNotice, converts them to an int array and emits
 * that array on the positionSubject of the view model obtained from the fragment's
 * rewardsViewModel.
 */
package app.framework.common.ui.reader;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Objects;

import app.book.model.FinishedNotice;
import app.support.NullChecks;

public final class ReportClickListener implements View.OnClickListener {
    public final FinishedNotice report;
    public final ReaderFragment fragment;

    public ReportClickListener(ReaderFragment readerFragment, FinishedNotice finishedNotice) {
        this.fragment = readerFragment;
        this.report = finishedNotice;
    }

    @Override
    public final void onClick(View view) {
        ReaderFragment readerFragment = this.fragment;
        FinishedNotice finishedNotice = this.report;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(readerFragment, "this$0");
        NullChecks.requireNotNullParam(finishedNotice, "$report");
        // The lazy value is cast to ReaderViewModel, and its null check runs only after the ids
        // have been converted.
        ReaderViewModel readerViewModel = (ReaderViewModel) readerFragment.rewardsViewModel.getValue();
        // The array follows the collection's iteration order; for example, ids 4 and 7 become {4,
        // 7}.
        int[] intArray = kotlin.collections.CollectionsKt.toIntArray(finishedNotice.getFinishIds());
        Objects.requireNonNull(readerViewModel);
        readerViewModel.positionSubject.onNext(intArray);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
