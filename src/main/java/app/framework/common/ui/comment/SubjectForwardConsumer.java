/*
 * Forwards an emitted Resource unchanged into one of two CommentViewModel subjects: mode 0 sends
 * it to sortResultSubject, and any other mode sends it to the report subject.
 */
package app.framework.common.ui.comment;

import io.reactivex.functions.Consumer;

import resource.Resource;

import app.support.NullChecks;

public final class SubjectForwardConsumer
implements Consumer {
    /**
     * Selects the target subject; 0 is the only value treated differently.
     */
    public final int mode;
    public final CommentViewModel viewModel;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                CommentViewModel viewModel = this.viewModel;
                // The value must be a Resource, or the cast throws ClassCastException.
                Resource resource = (Resource)object;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                viewModel.sortResultSubject.onNext(resource);
                return;
            }
            default: {
                CommentViewModel viewModel = this.viewModel;
                Resource resource = (Resource)object;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                viewModel.getReportSubject().onNext(resource);
                return;
            }
        }
    }

    public SubjectForwardConsumer(CommentViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
