/*
 * Action that reloads the book detail, passing the view model's own bookId through String.valueOf
 * to loadBookDetail.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.functions.Action;

public final class DetailRefreshTask implements Action {
    public final BookDetailViewModel viewModel;

    @Override
    public final void run() {
        viewModel.loadBookDetail(String.valueOf(viewModel.bookId));
    }

    public DetailRefreshTask(BookDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
