/*
 * Handles the comment dialog's submit flow. Any kind other than 0 receives the entered text,
 * disables the submit button and the input field, then asks the CommentViewModel to submit the
 * comment with the dialog's type, book id, chapter id and chapter code. Kind 0 receives a Resource
 * whose data is a Pair; on success it redraws the adapter row at the Pair's first value, and an
 * ErrorState becomes a message from ErrorMessageHelper. Both paths use the dialog, and the text
 * path reads its binding, so it must run while the view exists.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;

import app.framework.common.ui.bookdetail.CommentViewModel;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.CommentDialogBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.text.Regex;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class CommentSubmitHandler implements Consumer {
    public final int kind;

    public CommentSubmitHandler(CommentsListDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final CommentsListDialog dialog;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CommentsListDialog commentsDialog = this.dialog;
                Resource resource = (Resource) obj;
                Regex regex = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsDialog, "this$0");
                NullChecks.requireNotNullNamed(resource, "it");
                ResourceState resourceState = resource.state;
                Pair pair = (Pair) resource.data;
                if (resourceState instanceof ResourceState.SuccessState) {
                    // A success without a Pair leaves the list untouched.
                    if (pair != null) {
                        // Only the one row is redrawn, from the item already held at that
                        // position; the adapter's data is not replaced here.
                        commentsDialog.getAdapter().notifyItemChanged(((Number) pair.getFirst()).intValue());
                        return;
                    }
                    return;
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    Context requireContext = commentsDialog.requireContext();
                    NullChecks.requireNotNullNamed(requireContext, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    com.bumptech.glide.f_2.w(commentsDialog.getContext(), ErrorMessageHelper.getErrorMessage(requireContext, errorState.code, errorState.desc));
                    return;
                } else {
                    return;
                }
            default:
                CommentsListDialog commentsDialog2 = this.dialog;
                String str = (String) obj;
                Regex regex2 = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsDialog2, "this$0");
                ViewBinding submitBinding = commentsDialog2.binding;
                NullChecks.requireNonNull(submitBinding);
                ((CommentDialogBinding) submitBinding).submitButton.setEnabled(false);
                ViewBinding inputBinding = commentsDialog2.binding;
                NullChecks.requireNonNull(inputBinding);
                ((CommentDialogBinding) inputBinding).commentInput.setEnabled(false);
                CommentViewModel commentViewModel = (CommentViewModel) commentsDialog2.commentViewModel.getValue();
                int type = commentsDialog2.getType();
                int bookId = commentsDialog2.getBookId();
                int chapterId = commentsDialog2.getChapterId();
                NullChecks.requireNotNullNamed(str, "it");
                // Arguments go in the order type, book id, chapter id, text, chapter code. The
                // text is passed exactly as received.
                commentViewModel.submitComment(type, bookId, chapterId, str, commentsDialog2.getChapterCode());
                return;
        }
    }
}
