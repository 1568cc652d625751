/*
 * Forwards RxJava values into BookDetailViewModel subjects. Type 0 passes a Resource to
 * resultSubject, and every other type casts the value to User and emits it on the download
 * subject. A value of the wrong class fails with ClassCastException at the cast.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.functions.Consumer;

import app.book.model.User;

import resource.Resource;

public final class DetailEventConsumer implements Consumer {
    // selects which subject receives the value
    public final int type;
    public final BookDetailViewModel viewModel;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                {
                    Resource resource = (Resource) o;
                    viewModel.resultSubject.onNext(resource);
                    return;
                }
            default:
                {
                    User user = (User) o;
                    viewModel.getDownloadSubject().onNext(user);
                    return;
                }
        }
    }

    public DetailEventConsumer(BookDetailViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }
}
