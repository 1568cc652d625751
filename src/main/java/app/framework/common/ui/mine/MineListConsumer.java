/*
 * Forwards upstream results into MineViewModel's subjects, picking the target from the kind given
 * to the constructor. Kind 0 wraps an ActOperation in a Resource for resultSubject. Any other kind
 * pushes a List unchanged to listSubject.
 */
package app.framework.common.ui.mine;

import java.util.List;

import app.book.model.ActOperation;
import io.reactivex.functions.Consumer;
import resource.Resource;
import app.support.NullChecks;

// Consumer for MineViewModel streams; kind selects which stream is handled.
public final class MineListConsumer implements Consumer {
    public final int kind;

    public final MineViewModel viewModel;

    public MineListConsumer(MineViewModel mineViewModel, int kind) {
        this.kind = kind;
        this.viewModel = mineViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MineViewModel mineViewModel = this.viewModel;
                ActOperation actOperation = (ActOperation) obj;
                NullChecks.requireNotNullParam(mineViewModel, "this$0");
                // The operation is wrapped in a new Resource on each call, and subscribers of
                // resultSubject receive it synchronously on the calling thread.
                mineViewModel.resultSubject.onNext(new Resource<>(actOperation));
                return;
            default:
                MineViewModel mineViewModel2 = this.viewModel;
                List list = (List) obj;
                NullChecks.requireNotNullParam(mineViewModel2, "this$0");
                // The same List instance is passed on without copying or filtering.
                mineViewModel2.listSubject.onNext(list);
                return;
        }
    }
}
