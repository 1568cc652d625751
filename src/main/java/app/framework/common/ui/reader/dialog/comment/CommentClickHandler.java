/*
 * Reacts to stream events for the comment list dialog, with the constructor's kind choosing the
 * behaviour. Kind 0 takes the Resource from a chapter complaint request and passes a context and
 * either the returned description or an error message to f_2.w. Any other kind takes a Unit event
 * and asks the dialog to run the comment-clicked action through runAfterLogin. Both branches work
 * on the same dialog reference, so each instance is tied to one dialog.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.framework.common.BaseDialogFragment;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import kotlin.text.Regex;

import app.book.model.ComplaintChapter;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class CommentClickHandler implements Consumer {
    public final int kind;

    public CommentClickHandler(CommentsListDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final CommentsListDialog dialog;

    @Override
    public final void accept(Object obj) {
        // Only kind 0 has its own case; every other value, not just 1, takes the Unit branch.
        switch (this.kind) {
            case 0:
                Fragment fragment = this.dialog;
                Resource resource = (Resource) obj;
                Regex regex = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ResourceState resourceState = resource.state;
                if (resourceState instanceof ResourceState.SuccessState) {
                    Context requireContext = fragment.requireContext();
                    // Success may still carry no data; a null complaint sends null instead of a
                    // description.
                    ComplaintChapter complaintChapter = (ComplaintChapter) resource.data;
                    com.bumptech.glide.f_2.w(requireContext, complaintChapter == null ? null : complaintChapter.getDesc());
                    return;
                } else if (resourceState instanceof ResourceState.ErrorState) {
                    Context requireContext2 = fragment.requireContext();
                    NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                    ResourceState.ErrorState errorState = (ResourceState.ErrorState) resourceState;
                    // The message comes from ErrorMessageHelper combining the error code and
                    // description; it is built with requireContext but delivered with getContext.
                    com.bumptech.glide.f_2.w(fragment.getContext(), ErrorMessageHelper.getErrorMessage(requireContext2, errorState.code, errorState.desc));
                    return;
                } else {
                    return;
                }
            default:
                CommentsListDialog commentsDialog = this.dialog;
                kotlin.Unit unit = (kotlin.Unit) obj;
                Regex regex2 = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsDialog, "this$0");
                // The action itself is handed to runAfterLogin.
                commentsDialog.runAfterLogin(CommentsListDialogCommentClicked.INSTANCE);
                return;
        }
    }
}
