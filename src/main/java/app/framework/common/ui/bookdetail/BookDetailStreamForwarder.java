/*
 * Pushes book detail results into the view model's subjects, with the kind given alongside the
 * view model choosing the path. Kind 0 forwards a Book to the book info subject. Kind 1 sends the
 * same Book twice: wrapped in a Resource on the refresh subject, and unwrapped on the book info
 * subject. Any other kind turns a Throwable into an Error resource on the reward subject.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Consumer;
import app.book.model.Book;
import app.book.model.ShareInfo;
import resource.Resource;
import resource.ResourceState;

public final class BookDetailStreamForwarder implements Consumer {
    public final int kind;
    public final BookDetailViewModel viewModel;

    public BookDetailStreamForwarder(BookDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.viewModel.getBookInfoSubject().onNext((Book) obj);
                return;
            case 1: {
                Book book = (Book) obj;
                // The refresh subject is fed before the book info subject, so subscribers to each
                // one see the book in that order.
                this.viewModel.getRefreshSubject().onNext(new Resource<>(book));
                this.viewModel.getBookInfoSubject().onNext(book);
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                PublishSubject<Resource<ShareInfo>> subject = this.viewModel.getRewardSubject();
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                // Sent as an Error value, not through onError, so the share subject stays open.
                subject.onNext(new Resource<>(new ResourceState.Error(code, desc)));
                return;
            }
        }
    }
}
