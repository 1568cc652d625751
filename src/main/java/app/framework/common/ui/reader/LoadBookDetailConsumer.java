/*
 * Updates a ReaderBookViewModel from stream values, with the constructor's kind picking the
 * reaction. Kind 0 clears the daily-free flag and consumes the daily reward for the chapter in a
 * load result. Kind 1 copies auto-subscribe, VIP and loading flags from a book-and-extension pair,
 * then republishes it on currentReadInfoSubject. Any other kind adds incoming page ids to
 * loadedPageIds, the set that ReaderViewModelConsumer checks before publishing new ids.
 */
package app.framework.common.ui.reader;

import io.reactivex.functions.Consumer;
import load.LoadError;
import load.LoadResult;
import load.LoadSuccess;
import app.book.model.Book;
import app.book.model.BookAndExtension;
import app.book.model.BookExtension;
import app.support.NullChecks;

import java.util.List;

public final class LoadBookDetailConsumer implements Consumer {

	/**
	 * 0 and 1 select their own branches; every other value falls to the page-id branch.
	 */
	public final int kind;
	public final ReaderBookViewModel viewModel;

	@Override
	public final void accept(Object object) {
		// Never changed; it serves only as the false result in the isLoadingMore expression below.
		boolean fallback = false;
		switch (kind) {
			case 0: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    LoadResult result = (LoadResult) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    // The flag is cleared first, for every result type, including results that are
                    // neither success nor error.
                    viewModel.setDailyFree(false);
                    // Success and error results both carry a chapterDetail, so the reward is
                    // consumed for that chapter either way. Any other LoadResult subtype only
                    // clears the flag.
                    if (result instanceof LoadSuccess) {
                        viewModel.consumeDailyReward(((LoadSuccess) result).chapterDetail.getId());
                    } else if (result instanceof LoadError) {
                        viewModel.consumeDailyReward(((LoadError) result).chapterDetail.getId());
                    }
					return;
				}
			case 1: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    BookAndExtension bookAndExtension = (BookAndExtension) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    BookExtension bookExtension = bookAndExtension.getExtension();
                    viewModel.forceLoad = bookExtension.getAutoSubscribe();
                    Book book = bookAndExtension.getBook();
                    // True when the book's update time differs from its latest chapter update, for
                    // example 100 against 120. Equal values give false.
                    viewModel.isVipReader = book.getUpdateTime() != book.getLatestChapterUpdate();
                    // True only when the extension's chapter title is empty. ReaderLoadConsumer
                    // later passes this flag to trackReadStart.
                    viewModel.isLoadingMore = bookExtension.getChapterTitle().length() == 0 ? true : fallback;
                    // Published after the fields are set, so subscribers reading the view model
                    // see the new flags.
                    viewModel.currentReadInfoSubject.onNext(bookAndExtension);
					return;
				}
			default: {
                    ReaderBookViewModel viewModel = this.viewModel;
                    List<Integer> list = (List) object;
                    NullChecks.requireNotNullParam(viewModel, "this$0");
                    // A null list is ignored.
                    if (list != null) {
                        viewModel.loadedPageIds.addAll(list);
                    }
					return;
				}
		}
	}

	public LoadBookDetailConsumer(ReaderBookViewModel readerViewModel2, int kind) {
		this.kind = kind;
		this.viewModel = readerViewModel2;
	}
}
