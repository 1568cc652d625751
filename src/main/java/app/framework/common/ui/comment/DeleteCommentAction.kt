/*
 * Deletes one comment through the view model's repository and pushes the outcome onto
 * resultSubject, where CommentFragment removes the row on success.
 */
package app.framework.common.ui.comment

import app.book.model.Message
import resource.Resource

internal class DeleteCommentAction(
    private val fragment: CommentFragment,
    private val position: Int,
    private val commentId: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // onErrorReturn turns a failure into a value, so doOnSuccess forwards failures too.
        val disposable = viewModel.commentRepository.deleteComment(commentId)
            .map(CommentTripleMapper(position, commentId))
            .onErrorReturn(androidx.room.d_2.f as io.reactivex.functions.Function<Throwable, Any>)
            .doOnSuccess { viewModel.resultSubject.onNext(it as Resource<Triple<Int, Int, Message>>) }
            .subscribe()
        viewModel.disposables.add(disposable)
    }
}
