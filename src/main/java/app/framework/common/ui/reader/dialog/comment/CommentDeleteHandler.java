/*
 * Consumes Resource results whose data is a Triple, for the comment list dialog. Kind 0 treats a
 * success with a non-null Triple as a whole-list reset: it empties the adapter's data, asks the
 * view model to refresh, and passes the Message description from the Triple's third slot to f_2.w.
 * Any other kind treats success as the removal of one comment, reading the Triple as position,
 * comment id and message, the layout CommentPageMapper builds. Both kinds turn an ErrorState into
 * a message from ErrorMessageHelper and ignore other states.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.content.Context;
import android.widget.TextView;

import app.framework.common.widgets.DefaultStateHelper;

import androidx.viewbinding.ViewBinding;

import comment.Comment;

import com.storyteller.app.R;

import app.ui.binding.CommentDialogBinding;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import kotlin.Triple;
import kotlin.text.Regex;

import app.book.model.Message;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

public final class CommentDeleteHandler implements Consumer {
    public final int kind;

    public CommentDeleteHandler(CommentsListDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final CommentsListDialog dialog;

    @Override
    public final void accept(Object obj) {
        // Only 0 is a separate case; every other kind takes the single-item removal path.
        switch (this.kind) {
            case 0:
                CommentsListDialog commentsDialog = this.dialog;
                Resource resource = (Resource) obj;
                Regex regex = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsDialog, "this$0");
                ResourceState resourceState = resource.state;
                Triple triple = (Triple) resource.data;
                if (resourceState instanceof ResourceState.SuccessState) {
                    if (triple != null) {
                        // The backing list is emptied before the refresh is requested, so old rows
                        // are not kept next to whatever the reload delivers.
                        commentsDialog.getAdapter().getData().clear();
                        commentsDialog.getViewModel().refresh();
                        com.bumptech.glide.f_2.w(commentsDialog.requireContext(), ((Message) triple.getThird()).getDesc());
                        return;
                    }
                    // A success with no Triple changes nothing.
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
                Resource resource2 = (Resource) obj;
                Regex regex2 = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsDialog2, "this$0");
                NullChecks.requireNotNullNamed(resource2, "it");
                ResourceState resourceState2 = resource2.state;
                Triple triple2 = (Triple) resource2.data;
                if (resourceState2 instanceof ResourceState.SuccessState) {
                    if (triple2 != null) {
                        // The position alone is not trusted: the item there must still have the
                        // requested id. For example, Triple(3, 42, msg) removes row 3 only if the
                        // comment at row 3 has id 42; a null item or a different id leaves the
                        // list as it is.
                        Comment comment = (Comment) commentsDialog2.getAdapter().getItem(((Number) triple2.getFirst()).intValue());
                        if (comment != null && comment.getCommentId() == ((Number) triple2.getSecond()).intValue()) {
                            commentsDialog2.getAdapter().remove(((Number) triple2.getFirst()).intValue());
                            // Only dialogs of type 5 track pendingCount and show it in the title;
                            // other types just lose the row.
                            if (commentsDialog2.getType() == 5) {
                                commentsDialog2.pendingCount--;
                                ViewBinding binding = commentsDialog2.binding;
                                NullChecks.requireNonNull(binding);
                                TextView textView = ((CommentDialogBinding) binding).titleView;
                                String string = commentsDialog2.getString(R.string.reader_dialog_comment_total_des);
                                NullChecks.requireNotNullNamed(string, "getString(R.string.reade…dialog_comment_total_des)");
                                // The new count is formatted into the title string; for example,
                                // pendingCount going from 3 to 2 puts "2" into the title.
                                String format = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(commentsDialog2.pendingCount)}, 1));
                                NullChecks.requireNotNullNamed(format, "format(format, *args)");
                                textView.setText(format);
                                int i = commentsDialog2.pendingCount;
                                // When the last pending comment is removed the dialog switches to
                                // its empty state. stateHelper must be set up before any result
                                // arrives, or an uninitialized-property error is thrown.
                                if (i <= 0) {
                                    DefaultStateHelper defaultStateHelper = commentsDialog2.stateHelper;
                                    if (defaultStateHelper == null) {
                                        NullChecks.throwUninitialized("mStateHelper");
                                        throw null;
                                    } else {
                                        defaultStateHelper.showEmpty();
                                    }
                                }
                            }
                        }
                    }
                } else if (resourceState2 instanceof ResourceState.ErrorState) {
                    Context requireContext2 = commentsDialog2.requireContext();
                    NullChecks.requireNotNullNamed(requireContext2, "requireContext()");
                    ResourceState.ErrorState errorState2 = (ResourceState.ErrorState) resourceState2;
                    // Errors here are reported the same way as in kind 0, and nothing is removed.
                    com.bumptech.glide.f_2.w(commentsDialog2.getContext(), ErrorMessageHelper.getErrorMessage(requireContext2, errorState2.code, errorState2.desc));
                }
                return;
        }
    }
}
