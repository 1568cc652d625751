/*
 * Bundles three callbacks chosen by kind, with owner and argument holding captured values whose
 * types depend on kind. Kind 0 handles an EndPageBook: it publishes it on bookClicks, then either
 * requests the next offset or completes that stream. Kind 1 and every higher kind handle an error
 * for a FlowableEmitter: kind 1 fails the emitter only when the captured Recommend2Model has no
 * data, and other kinds fail it only when the captured NewGenreListModel is null. Otherwise the
 * emitter completes, so data already obtained lets the flow end normally.
 */
package app.framework.common.ui.reader.end;

import com.elritix.data.network.model.NewGenreListModel;
import com.elritix.data.network.model.Recommend2Model;

import io.reactivex.FlowableEmitter;

import io.reactivex.functions.Consumer;

import java.util.Collection;

import app.book.model.EndPageBook;

import app.support.NullChecks;

public final class EndRetryConsumer implements Consumer {
    public final Object argument;
    public final int kind;
    public final Object owner;

    public EndRetryConsumer(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Recommend2Model recommendModel = (Recommend2Model) this.owner;
                FlowableEmitter emitter = (FlowableEmitter) this.argument;
                Throwable error = (Throwable) obj;
                NullChecks.requireNotNullParam(recommendModel, "$recommend");
                NullChecks.requireNotNullParam(emitter, "$emitter");
                Collection collection = recommendModel.getData();
                // An error that arrives after data is present ends the flow with onComplete; the
                // error is dropped.
                if (collection == null || collection.isEmpty()) {
                    emitter.onError(error);
                    return;
                } else {
                    emitter.onComplete();
                    return;
                }
            } else {
                NewGenreListModel newGenreListModel = (NewGenreListModel) this.owner;
                FlowableEmitter emitter2 = (FlowableEmitter) this.argument;
                Throwable error2 = (Throwable) obj;
                NullChecks.requireNotNullParam(emitter2, "$it");
                // owner may be null in this branch, which is why it is not checked like the
                // emitter.
                if (newGenreListModel == null) {
                    emitter2.onError(error2);
                } else {
                    emitter2.onComplete();
                }
            }
        } else {
            EndPageViewModel endPageViewModel = (EndPageViewModel) this.owner;
            Integer num = (Integer) this.argument;
            EndPageBook endPageBook = (EndPageBook) obj;
            NullChecks.requireNotNullParam(endPageViewModel, "this$0");
            NullChecks.requireNotNullParam(num, "$offset");
            endPageViewModel.bookClicks.onNext(endPageBook);
            // The last offset is the smaller of totalRows - 1 and 4. With 10 rows the limit is 4,
            // so offsets 0 to 3 request the next offset and offset 4 completes; with 3 rows the
            // limit is 2.
            if (num.intValue() < Math.min(endPageBook.getTotalRows() - 1, 4)) {
                endPageViewModel.refreshTrigger.onNext(Integer.valueOf(num.intValue() + 1));
            } else {
                // Completing bookClicks ends that subject, so later onNext calls on it reach no
                // subscriber.
                endPageViewModel.bookClicks.onComplete();
            }
        }
    }
}
