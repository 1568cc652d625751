/*
 * Forwards events into the EndPageViewModel. Kind 0 pushes a DedicatedData item into couponClicks;
 * any other kind wraps a ShareInfo in a Resource and emits it on couponSubject. EndErrorForwarder
 * uses the same subject for failures.
 */
package app.framework.common.ui.reader.end;

import io.reactivex.functions.Consumer;

import app.book.model.DedicatedData;
import app.book.model.ShareInfo;

import resource.Resource;

import app.support.NullChecks;

public final class EndEventForwarder implements Consumer {
    public final int kind;
    public final EndPageViewModel presenter;

    public EndEventForwarder(EndPageViewModel endPageViewModel, int kind) {
        this.kind = kind;
        this.presenter = endPageViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            EndPageViewModel endPageViewModel = this.presenter;
            ShareInfo shareInfo = (ShareInfo) obj;
            NullChecks.requireNotNullParam(endPageViewModel, "this$0");
            // Success and failure share couponSubject, so subscribers tell them apart by the
            // Resource's state.
            endPageViewModel.couponSubject.onNext(new Resource(shareInfo));
            return;
        }
        EndPageViewModel endPageViewModel2 = this.presenter;
        DedicatedData dedicatedData = (DedicatedData) obj;
        NullChecks.requireNotNullParam(endPageViewModel2, "this$0");
        endPageViewModel2.couponClicks.onNext(dedicatedData);
    }
}
