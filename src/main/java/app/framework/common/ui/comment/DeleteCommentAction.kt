package app.framework.common.ui.comment

internal class DeleteCommentAction(
    private val fragment: CommentFragment,
    private val position: Int,
    private val commentId: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // The result is mapped together with the row position so the fragment can remove that row
        // once resultSubject emits success.
        val disposable = viewModel.commentRepository.deleteComment(commentId)
            .m(DeleteResultMapper(position, commentId))
            .p(androidx.room.d_2.f)
            .g { viewModel.resultSubject.onNext(it) }
            .r()
        viewModel.disposables.add(disposable)
    }
}
