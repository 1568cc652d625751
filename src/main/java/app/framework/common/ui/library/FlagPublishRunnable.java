/*
 * Publishes one fixed boolean on a LibraryViewModel subject when run as an RxJava Action, with the
 * subject chosen by kind.
 */
package app.framework.common.ui.library;

import io.reactivex.functions.Action;
import app.support.NullChecks;

/**
* 0 -> dragStateSubject 发送 false
* 其他 -> scrollSubject 发送 true
*/
public final class FlagPublishRunnable implements Action {
	public final int kind;
	public final LibraryViewModel presenter;

	@Override
    public final void run() {
		switch (this.kind) {
			case 0: {
				LibraryViewModel viewModel = this.presenter;
				NullChecks.requireNotNullParam(viewModel, "this$0");
				viewModel.dragStateSubject.onNext(false);
        return;
			}
			default: {
				LibraryViewModel viewModel = this.presenter;
				NullChecks.requireNotNullParam(viewModel, "this$0");
				// The folder rename in FolderNameEditConsumer uses kind 1 in doOnComplete, so
				// scrollSubject emits true only after the rename task completes.
				viewModel.scrollSubject.onNext(true);
        return;
			}
		}
    }

    public FlagPublishRunnable(LibraryViewModel presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

}
