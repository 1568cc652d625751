/*
 * Maps a list of integer ids in an RxJava stream to the shelf repository's getBookIds result,
 * turning the list into an int array and passing true as the second argument.
 */
package app.framework.common.ui.library;

import app.data.source.BookDataSource;
import io.reactivex.functions.Function;
import java.util.List;
import app.support.NullChecks;

public final class LibraryItemsMapper implements Function {
	public final LibraryViewModel presenter;

	@Override
    public final Object apply(Object obj) {
		LibraryViewModel viewModel = this.presenter;
		List it = (List) obj;
		NullChecks.requireNotNullParam(viewModel, "this$0");
		NullChecks.requireNotNullParam(it, "it");
		// toIntArray unboxes each element, so a null element in the list throws
		// NullPointerException.
		return viewModel.shelfRepository.getBookIds(kotlin.collections.CollectionsKt.toIntArray(it), true);
    }

    public LibraryItemsMapper(LibraryViewModel presenter) {
        this.presenter = presenter;
    }

}
