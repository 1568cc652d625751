/*
 * Feeds a ReaderBookViewModel from stream values, chosen by kind. Kind 0 republishes a
 * chapter-list resource on chapterListSubject, which ReaderLoadConsumer reads to find first locked
 * chapters. Any other kind sets isPaused on the view model whenever a Long arrives.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Consumer;
import resource.Resource;
import app.support.NullChecks;

public final class ReaderSubjectConsumer implements Consumer {

	public final int kind;
	public final ReaderBookViewModel viewModel;

	@Override
	public final void accept(Object object) {
		switch (kind) {
			case 0: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    Resource resource = (Resource) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    viewModel.chapterListSubject.onNext(resource);
					return;
				}
			default: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    // The Long's value is ignored; each emission simply sets the flag to true.
                    Long l = (Long) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    viewModel.isPaused = true;
					return;
				}
		}
	}

	public ReaderSubjectConsumer(ReaderBookViewModel readerViewModel2, int kind) {
		this.kind = kind;
		this.viewModel = readerViewModel2;
	}
}
