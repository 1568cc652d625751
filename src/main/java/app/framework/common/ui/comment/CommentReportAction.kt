/*
 * Opens the comment report dialog and, once a report type is picked, sends the report for this
 * comment through the view model's user repository.
 */
package app.framework.common.ui.comment

import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.comment.dialog.CommentReportDialog

internal class CommentReportAction(
    private val fragment: CommentFragment,
    private val commentId: Int
) : () -> Unit {
    override fun invoke() {
        val dialog = CommentReportDialog()
        // The repository result, or onErrorReturn's replacement for a failure, goes to
        // SubjectForwardConsumer with kind 1. The request's disposable joins the view model's
        // disposables, not the dialog's.
        dialog.reportCallback = { type: Int ->
            val viewModel = fragment.viewModel
            val disposable = viewModel.userRepository.getRecommendBooks(commentId, type)
                // the server's answer as the report result reads it: (position, comment id, message)
                .map<Any?> { resource.Resource(Triple(0, commentId, app.book.model.Message(it.code, it.desc, it.desc))) }
                .onErrorReturn(androidx.room.d_2.g as io.reactivex.functions.Function<Throwable, Any?>)
                .doOnSuccess(SubjectForwardConsumer(viewModel, 1) as io.reactivex.functions.Consumer<Any?>)
                .subscribe()
            viewModel.disposables.add(disposable)
        }
        dialog.show(fragment.childFragmentManager, null)
    }
}
