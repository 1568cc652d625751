/*
 * Runs one of several callbacks, chosen by an integer kind, against a target object given at
 * construction, as an RxJava Action. run casts target to the type its kind expects and checks it
 * is non-null. Kinds 0 and 1 then push a value into a view model's subject, kind 2 disposes a view
 * model's disposables, and any other kind asks the repository's session to refresh the balance.
 */
package app.framework.common.ui.bookdetail;

import app.framework.common.ui.profile.ProfileEvent;
import app.framework.common.ui.profile.nickname.NickViewModel;
import app.framework.common.ui.search.hint.SearchHintViewModel;

import com.elritix.data.BookDataRepository;

import io.reactivex.functions.Action;

import app.support.NullChecks;

public final class DataActionRunnable implements Action {
    /**
     * Picks the branch in run; if target is not the type that branch casts to, run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BookDetailViewModel bookDetailViewModel = (BookDetailViewModel) this.target;
                NullChecks.requireNotNullParam(bookDetailViewModel, "this$0");
                bookDetailViewModel.getErrorSubject().onNext(Boolean.TRUE);
                return;
            case 1:
                NickViewModel nicknameViewModel = (NickViewModel) this.target;
                NullChecks.requireNotNullParam(nicknameViewModel, "this$0");
                nicknameViewModel.getEvents().onNext(ProfileEvent.Refresh.INSTANCE);
                return;
            case 2:
                SearchHintViewModel searchHintViewModel = (SearchHintViewModel) this.target;
                NullChecks.requireNotNullParam(searchHintViewModel, "this$0");
                searchHintViewModel.disposables.dispose();
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here (a batch unlock done) and refreshes the balance.
                BookDataRepository bookDataRepository = (BookDataRepository) this.target;
                NullChecks.requireNotNullParam(bookDataRepository, "this$0");
                bookDataRepository.session.refreshBalance();
                return;
        }
    }

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public DataActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
