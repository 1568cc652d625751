/*
 * On invoke, shows a comment report dialog and returns at once; nothing is sent until the dialog's
 * callback runs with the picked type. That callback requests the repository with the captured
 * comment id and the type, then pushes the wrapped outcome into the report view model's
 * commentSubject.
 */
package app.framework.common.ui.bookdetail;

import app.framework.common.ui.comment.dialog.CommentReportDialog;
import app.state.AppState;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import resource.Resource;

/**
 * BookDetailFragment's comment report after login: the report dialog; the chosen type is sent for
 * the comment and its answer reaches the report view model's commentSubject (BookDetailConsumer 0).
 */
final class DetailCommentReportAction implements Function0<Unit> {
    final BookDetailFragment fragment;
    final int commentId;

    DetailCommentReportAction(BookDetailFragment fragment, int commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public Unit invoke() {
        CommentReportDialog dialog = new CommentReportDialog();
        dialog.setReportCallback(type -> {
            ReportBookViewModel viewModel = fragment.getReportViewModel();
            // onErrorReturn turns a failure into a value, so the subscriber still gets one result
            // and the subject is never sent an error; adding the disposable to the view model lets
            // its onCleared drop a request that is still pending.
            Disposable disposable = AppState.INSTANCE.getOrderRepository().getRecommendBooks(commentId, type)
                    .map((io.reactivex.functions.Function) RxMappers.VALUE_TO_RESULT)
                    .onErrorReturn((io.reactivex.functions.Function) RxMappers.ERROR_TO_RESULT)
                    .subscribe(result -> viewModel.getCommentSubject().onNext((Resource) result));
            viewModel.getDisposables().add(disposable);
            return Unit.INSTANCE;
        });
        dialog.show(fragment.getChildFragmentManager(), null);
        return Unit.INSTANCE;
    }
}
