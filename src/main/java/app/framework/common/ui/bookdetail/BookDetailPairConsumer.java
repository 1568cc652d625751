/*
 * Handles comment, refresh and share events for the book detail view model, with the branch picked
 * by the kind supplied along with the view model. Kind 0 takes a pair whose second item is a
 * comment, asks the repository to flip its like state, and subscribes to that request with a
 * success consumer and an error consumer. The subscription is kept in the view model's composite
 * disposable. Kind 1 turns a refresh failure into an Error resource on the refresh subject. Any
 * other kind publishes a ShareInfo on the reward subject.
 */
package app.framework.common.ui.bookdetail;

import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

import kotlin.Pair;

import comment.Comment;
import io.reactivex.functions.Consumer;
import app.book.model.ShareInfo;
import io.reactivex.Single;
import resource.Resource;
import resource.ResourceState;

public final class BookDetailPairConsumer implements Consumer {
    public final int kind;
    public final BookDetailViewModel viewModel;

    public BookDetailPairConsumer(BookDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                BookDetailViewModel viewModel = this.viewModel;
                Pair pair = (Pair) obj;
                Comment comment = (Comment) pair.getSecond();
                // toggle the like state of the comment
                Single single = viewModel.repository.likeComment(comment.getCommentId(), !comment.isVoted());
                // Both callbacks receive the original comment, the view model and the full pair,
                // so the pair's first item is still at hand when the result arrives.
                CommentActionConsumer likeConsumer = new CommentActionConsumer(comment, viewModel, pair, 0);
                Objects.requireNonNull(single);
                io.reactivex.internal.operators.single.SingleDoOnSuccess withConsumer = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(single,
                        likeConsumer);
                CommentErrorConsumer likeAction = new CommentErrorConsumer(comment, viewModel, pair, 0);
                // The chain is built directly as doOnSuccess wrapped in doOnError and subscribed
                // with no callbacks, so all result handling happens in the two consumers.
                io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.single.SingleDoOnError<>(withConsumer, likeAction).subscribe();
                // Adding the disposable here lets the view model dispose this request together
                // with its other subscriptions.
                viewModel.compositeDisposable.add(disposable);
                return;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                PublishSubject<Resource<Object>> subject = this.viewModel.getRefreshSubject();
                int code = androidx.appcompat.widget.h_2.b(error, "it", error);
                String desc = androidx.appcompat.widget.h_2.g(error, "desc");
                // Reported as an Error value so the refresh subject stays open.
                subject.onNext(new Resource<>(new ResourceState.Error(code, desc)));
                return;
            }
            default:
                this.viewModel.getRewardSubject().onNext(new Resource<>((ShareInfo) obj));
                return;
        }
    }
}
