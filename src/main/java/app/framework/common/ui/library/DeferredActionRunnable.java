/*
 * Bundles three deferred view-model side effects into one RxJava Action, and the kind fixed at
 * construction picks which one runs. Kind 0 removes a folder through the library view model's book
 * repository. Kind 1 publishes an end-page recommendation resource. Any other kind saves a search
 * keyword through the search-hint repository. The target and argument must match the kind, because
 * run casts them without checking and a mismatch throws ClassCastException.
 */
package app.framework.common.ui.library;

import app.framework.common.ui.reader.end.EndPageViewModel;
import app.framework.common.ui.search.hint.SearchHintViewModel;
import io.reactivex.functions.Action;
import java.util.List;
import resource.Resource;
import resource.ResourceState;
import app.support.NullChecks;

public final class DeferredActionRunnable implements Action {
	/**
	 * Picks the branch in run; every value other than 0 and 1 falls to the search-history branch.
	 */
	public final int kind;
	public final androidx.lifecycle.ViewModel target;
	public final Object argument;

	@Override
    public final void run() {
		switch (this.kind) {
			case 0: {
				LibraryViewModel libraryViewModel = (LibraryViewModel) this.target;
				String folderName = (String) this.argument;
				NullChecks.requireNotNullParam(libraryViewModel, "this$0");
				NullChecks.requireNotNullParam(folderName, "$folderName");
				libraryViewModel.bookDataRepository.removeItem(folderName);
        return;
			}
			case 1: {
				EndPageViewModel endPageViewModel = (EndPageViewModel) this.target;
				List books = (List) this.argument;
				NullChecks.requireNotNullParam(endPageViewModel, "this$0");
				NullChecks.requireNotNullParam(books, "$list");
				Resource resource;
        // An empty list is published as a failed resource rather than as empty data, so [] reaches
        // subscribers as FailedState while [a, b] arrives as data.
        if (books.isEmpty()) {
					resource = new Resource(ResourceState.FailedState.INSTANCE);
        } else {
					resource = new Resource(books);
        }

				endPageViewModel.recommendSubject.onNext(resource);
        return;
			}
			default: {
				SearchHintViewModel searchHintViewModel = (SearchHintViewModel) this.target;
				String keywords = (String) this.argument;
				NullChecks.requireNotNullParam(searchHintViewModel, "this$0");
				NullChecks.requireNotNullParam(keywords, "$keyword");
				searchHintViewModel.keywordRepository.saveSearchHistory(keywords);
        return;
			}
		}
    }

    public DeferredActionRunnable(androidx.lifecycle.ViewModel target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

}
