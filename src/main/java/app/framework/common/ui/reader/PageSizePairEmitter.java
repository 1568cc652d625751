/*
 * RxJava consumer that ignores the content of each Message it receives. For each one, it pushes a
 * pair made of the two ints fixed at construction into the status view model's state subject.
 */
package app.framework.common.ui.reader;

import kotlin.Pair;

import io.reactivex.functions.Consumer;
import app.book.model.Message;
import app.support.NullChecks;

public final class PageSizePairEmitter implements Consumer {
    public final int first;
    public final int second;
    public final ReaderStatusViewModel viewModel;

    public PageSizePairEmitter(ReaderStatusViewModel readerStatusViewModel, int first, int second) {
        this.viewModel = readerStatusViewModel;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object obj) {
        ReaderStatusViewModel statusViewModel = this.viewModel;
        int firstValue = this.first;
        int secondValue = this.second;
        Message message = (Message) obj;
        NullChecks.requireNotNullParam(statusViewModel, "this$0");
        // The pair keeps constructor order: built with 3 and 10, every accepted message emits
        // Pair(3, 10).
        statusViewModel.stateSubject.onNext(new Pair<>(Integer.valueOf(firstValue), Integer.valueOf(secondValue)));
    }
}
