/*
 * Kind 0 passes a LastPageBookInfo into statusSubject. Any other kind turns a Throwable into an
 * ErrorState Resource on recommendSubject. recommendSubject is a BehaviorSubject, so new
 * subscribers also receive this error Resource until a later value replaces it.
 */
package app.framework.common.ui.reader.end;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.book.model.EndPageBook;
import app.book.model.LastPageBookInfo;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class EndListErrorForwarder implements Consumer {
    public final int kind;
    public final EndPageViewModel presenter;

    public EndListErrorForwarder(EndPageViewModel endPageViewModel, int kind) {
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
            io.reactivex.subjects.BehaviorSubject<Resource<List<EndPageBook>>> recommendSubject = endPageViewModel.recommendSubject;
            int code = androidx.appcompat.widget.h_2.b(error, "it", error);
            String desc = androidx.appcompat.widget.h_2.g(error, "desc");
            // The error is emitted as data and not through onError, so the subject stays open and
            // can still carry a later successful list.
            recommendSubject.onNext(new Resource<>(new ResourceState.ErrorState(code, desc)));
            return;
        }
        EndPageViewModel endPageViewModel2 = this.presenter;
        LastPageBookInfo lastPageBookInfo = (LastPageBookInfo) obj;
        NullChecks.requireNotNullParam(endPageViewModel2, "this$0");
        endPageViewModel2.statusSubject.onNext(lastPageBookInfo);
    }
}
