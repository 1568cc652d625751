/*
 * On invoke, asks the detail view model's repository to delete the captured comment and pushes the
 * outcome into chapterRangeSubject for its observers. The outcome is mapped together with the row
 * position and comment id, so observers know which row it concerns.
 */
package app.framework.common.ui.bookdetail;

import app.framework.common.ui.comment.CommentTripleMapper;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import resource.Resource;

/**
 * BookDetailFragment's delete confirm on its own comment: the result, with the row position,
 * reaches chapterRangeSubject, which removes the row (DetailBookConsumer kind 0).
 */
final class DetailDeleteCommentAction implements Function0<Unit> {
    final BookDetailFragment fragment;
    final int commentId;
    final int position;

    DetailDeleteCommentAction(BookDetailFragment fragment, int commentId, int position) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public Unit invoke() {
        BookDetailViewModel viewModel = fragment.getViewModel();
        // CommentTripleMapper is given position and commentId at creation, so the delivered result
        // still names the row after the request returns, even if the list has moved on.
        Disposable disposable = viewModel.repository.deleteComment(commentId)
                .map(new CommentTripleMapper(position, commentId))
                .onErrorReturn((io.reactivex.functions.Function) androidx.room.d_2.f)
                .subscribe(result -> viewModel.getChapterRangeSubject().onNext((Resource) result));
        // Adding the request to compositeDisposable ties it to the view model's lifetime rather
        // than to this one-shot callback.
        viewModel.compositeDisposable.add(disposable);
        return Unit.INSTANCE;
    }
}
