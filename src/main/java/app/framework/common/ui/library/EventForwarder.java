/*
 * RxJava consumer that pushes a received value into one of the library view model's subjects,
 * picked by the type code. Type 0 takes an operation list, publishes it and then reloads book
 * records; any other type publishes a Recommend as the selected shelf.
 */
package app.framework.common.ui.library;

import app.book.model.ActOperationList;
import app.book.model.Recommend;
import app.support.NullChecks;

import io.reactivex.functions.Consumer;

public final class EventForwarder implements Consumer {
    public final int type;
    public final LibraryViewModel owner;

    public EventForwarder(LibraryViewModel libraryViewModel, int type) {
        this.type = type;
        this.owner = libraryViewModel;
    }

    @Override
    public final void accept(Object obj) {
        LibraryViewModel libraryViewModel;
        switch (type) {
            case 0:
                libraryViewModel = owner;
                ActOperationList it = (ActOperationList) obj;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                // The list is published on syncSubject before the reload starts, so subscribers
                // get it even if loading the records fails.
                libraryViewModel.syncSubject.onNext(it);
                libraryViewModel.loadBookRecords();
                return;
            default:
                libraryViewModel = owner;
                // Any type other than 0 goes here, so the value must be a Recommend or the cast
                // throws.
                Recommend recommend = (Recommend) obj;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                libraryViewModel.selectedShelfSubject.onNext(recommend);
                return;
        }
    }
}
