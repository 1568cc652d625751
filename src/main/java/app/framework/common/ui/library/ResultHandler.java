/*
 * RxJava consumer for the library view model, with the branch picked by a type code. Type 0
 * handles an error by reloading book records and printing the trace. Any other type stores a
 * received Recommend as the selected shelf.
 */
package app.framework.common.ui.library;

import app.book.model.Recommend;
import app.support.NullChecks;

import io.reactivex.functions.Consumer;

public final class ResultHandler implements Consumer {
    public final int type;
    public final LibraryViewModel owner;

    public ResultHandler(LibraryViewModel libraryViewModel, int type) {
        this.type = type;
        this.owner = libraryViewModel;
    }

    @Override
    public final void accept(Object obj) {
        LibraryViewModel libraryViewModel;
        switch (type) {
            case 0:
                libraryViewModel = owner;
                Throwable it = (Throwable) obj;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                // Records are reloaded even after a failure, so the list is refreshed in both the
                // success and error paths.
                libraryViewModel.loadBookRecords();
                it.printStackTrace();
                return;
            default:
                libraryViewModel = owner;
                Recommend recommend = (Recommend) obj;
                NullChecks.requireNotNullParam(libraryViewModel, "this$0");
                // Stores the value as given, null included; GradeBooksConsumer and the fragment
                // read this field later.
                libraryViewModel.selectedShelf = recommend;
                return;
        }
    }
}
