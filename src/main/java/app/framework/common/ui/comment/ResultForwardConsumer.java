/*
 * Relays results into CommentViewModel subjects, chosen by mode. Mode 0 forwards a Book to the
 * book-info subject. Any other mode forwards a comments Resource and then records the next page to
 * request.
 */
package app.framework.common.ui.comment;

import io.reactivex.functions.Consumer;

import app.book.model.Book;
import app.book.model.Pagination;

import resource.Resource;

import app.support.NullChecks;

public final class ResultForwardConsumer
implements Consumer {
    /**
     * Mode 0 forwards books; any other value forwards pages of comments.
     */
    public final int mode;
    public final CommentViewModel viewModel;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                CommentViewModel viewModel = this.viewModel;
                Book book = (Book)object;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                viewModel.getBookInfoSubject().onNext(book);
                return;
            }
            default: {
                CommentViewModel viewModel = this.viewModel;
                Resource resource = (Resource)object;
                NullChecks.requireNotNullParam(viewModel, "this$0");
                viewModel.getCommentsSubject().onNext(resource);
                // Subscribers receive the resource before setPage runs. A pagination whose next is
                // 3 sets page 3; a missing pagination or next keeps the value at 0.
                Pagination pagination = (Pagination)resource.data;
                // The next page to request, 0 when there is none
                int page = 0;
                if (pagination != null) {
                    Integer next = pagination.getNext();
                    if (next != null) {
                        page = next;
                    }
                }
                viewModel.setPage(page);
                return;
            }
        }
    }

    public ResultForwardConsumer(CommentViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
