/*
 * Feeds results into the EndPageViewModel's subjects. Kind 0 pushes a loaded Book into
 * bookSubject. Any other kind wraps a Throwable into an ErrorState Resource on couponSubject, so
 * subscribers receive a failed request as a value and not as stream termination.
 */
package app.framework.common.ui.reader.end;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;

import app.book.model.Book;
import app.book.model.ShareInfo;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class EndErrorForwarder implements Consumer {
    public final int kind;
    public final EndPageViewModel presenter;

    public EndErrorForwarder(EndPageViewModel endPageViewModel, int kind) {
        this.kind = kind;
        this.presenter = endPageViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            EndPageViewModel endPageViewModel = this.presenter;
            Throwable error = (Throwable) obj;
            NullChecks.requireNotNullParam(endPageViewModel, "this$0");
            PublishSubject<Resource<ShareInfo>> couponSubject = endPageViewModel.couponSubject;
            // The code and description are taken from the error through h_2.b and h_2.g and
            // combined into one ErrorState.
            int code = androidx.appcompat.widget.h_2.b(error, "it", error);
            String desc = androidx.appcompat.widget.h_2.g(error, "desc");
            // Emitting with onNext, not onError, keeps couponSubject open for later results.
            couponSubject.onNext(new Resource<>(new ResourceState.ErrorState(code, desc)));
            return;
        }
        EndPageViewModel endPageViewModel2 = this.presenter;
        Book book = (Book) obj;
        NullChecks.requireNotNullParam(endPageViewModel2, "this$0");
        endPageViewModel2.bookSubject.onNext(book);
    }
}
