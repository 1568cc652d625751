/*
 * Turns list results into BookDetailViewModel subject events, chosen by `type`. Type 0 emits
 * whether the list has entries, type 1 drops the value, and every other type wraps the list in a
 * Resource for the report data subject.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.List;

import resource.Resource;

public final class DetailListConsumer implements Consumer {
    // selects which list event this consumer handles
    public final int type;
    public final BookDetailViewModel viewModel;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                {
                    Collection collection = (List) o;
                    io.reactivex.subjects.BehaviorSubject<Boolean> collectionSubject = viewModel.collectionSubject;
                    // An empty list emits false and a list with two books emits true.
                    collectionSubject.onNext(!collection.isEmpty());
                    return;
                }
            case 1:
                {
                    // the value is ignored
                    return;
                }
            default:
                {
                    List list = (List) o;
                    // This is the success step of the report request built in DetailClickListener
                    // type 0.
                    viewModel.reportDataSubject.onNext(new Resource<>(list));
                    return;
                }
        }
    }

    public DetailListConsumer(BookDetailViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }
}
