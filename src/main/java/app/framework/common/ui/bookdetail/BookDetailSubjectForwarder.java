/*
 * Forwards results into the view model's subjects, with the subject picked by the kind passed in
 * with the view model. Kind 0 passes a RewardTopThree on unchanged, kind 1 passes a NewBook, and
 * any other kind passes a Recommend. Kind 2 instead turns a Throwable into a Resource with an
 * Error state and publishes it on the chapter list subject.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import io.reactivex.functions.Consumer;
import app.book.model.NewBook;
import app.book.model.Recommend;
import app.book.model.RewardTopThree;
import app.book.model.TortBookInfo;
import resource.Resource;
import resource.ResourceState;

public final class BookDetailSubjectForwarder implements Consumer {
    public final int kind;
    public final BookDetailViewModel viewModel;

    public BookDetailSubjectForwarder(BookDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.viewModel.getReadSubject().onNext((RewardTopThree) obj);
                return;
            case 1:
                this.viewModel.getRatingSubject().onNext((NewBook) obj);
                return;
            case 2: {
                Throwable error = (Throwable) obj;
                PublishSubject<Resource<List<TortBookInfo>>> subject = this.viewModel.getChapterListSubject();
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                // The failure is published with onNext rather than onError, so the chapter list
                // subject keeps accepting later values.
                subject.onNext(new Resource<>(new ResourceState.Error(code, desc)));
                return;
            }
            default:
                // This branch reads the recommendSubject field directly, whereas the other
                // branches go through getters.
                this.viewModel.recommendSubject.onNext((Recommend) obj);
                return;
        }
    }
}
