/*
 * Deferred call that, when run, asks the owning ReaderBookViewModel to load the chapter content
 * for the stored position, so a reactive chain can start that load as its action.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Action;

import app.support.NullChecks;

public final class ReaderRunnable implements Action {
    public final ReaderBookViewModel owner;
    public final int position;

    public ReaderRunnable(ReaderBookViewModel viewModel, int position) {
        this.owner = viewModel;
        this.position = position;
    }

    @Override
    public final void run() {
        ReaderBookViewModel viewModel = this.owner;
        int position = this.position;
        NullChecks.requireNotNullParam(viewModel, "this$0");
        viewModel.loadChapterContent(position);
    }
}
