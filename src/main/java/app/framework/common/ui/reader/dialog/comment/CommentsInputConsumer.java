/*
 * Serves the comments list dialog. Kind 0 takes a Pair of adapter position and Comment, marks the
 * comment as expanded and rebinds that row. Any other kind is fired by an input change but ignores
 * the value it receives. Instead it reads the current text from the binding and enables the submit
 * button only when the trimmed text is non-empty.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.text.Editable;
import android.view.View;

import app.framework.common.BaseDialogFragment;

import app.support.NullChecks;

import app.ui.binding.CommentDialogBinding;

import androidx.viewbinding.ViewBinding;

import comment.Comment;

import kotlin.Pair;
import kotlin.text.Regex;

import io.reactivex.functions.Consumer;

public final class CommentsInputConsumer implements Consumer {

    private final int kind;

    private final CommentsListDialog dialog;

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        // With these defaults the button is enabled unless the trimmed length stays at 0.
        boolean enabled = true;
        int length = 0;
        switch (kind) {
            case 0: {
                CommentsListDialog commentsListDialog = this.dialog;
                Pair pair = (Pair) obj;
                Regex regex = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(commentsListDialog, "this$0");
                int intValue = ((Number) pair.component1()).intValue();
                ((Comment) pair.component2()).expanded = true;
                // No payload is passed here, so the whole row rebinds, unlike the float fragment's
                // payload 1.
                commentsListDialog.getAdapter().notifyItemChanged(intValue);
                return;
            }
            default: {
                BaseDialogFragment baseDialogFragment = this.dialog;
                CharSequence charSequence = (CharSequence) obj;
                Regex regex2 = CommentsListDialog.SPAM_PATTERN;
                NullChecks.requireNotNullParam(baseDialogFragment, "this$0");
                // The binding must be non-null, so this branch works only while the dialog's view
                // exists.
                ViewBinding viewBinding = baseDialogFragment.binding;
                NullChecks.requireNonNull(viewBinding);
                View view = ((CommentDialogBinding) viewBinding).submitButton;
                ViewBinding viewBinding2 = baseDialogFragment.binding;
                NullChecks.requireNonNull(viewBinding2);
                Editable text = ((CommentDialogBinding) viewBinding2).commentInput.getText();
                CharSequence trimmed;
                // Null text leaves the length at 0. For example, "   " trims to length 0 and
                // disables the button, while " a " gives 1 and enables it.
                if (!(text == null || (trimmed = kotlin.text.StringsKt.trim((CharSequence) text)) == null)) {
                    length = trimmed.length();
                }
                if (length <= 0) {
                    enabled = false;
                }
                view.setEnabled(enabled);
                return;
            }
        }
    }

    public CommentsInputConsumer(CommentsListDialog commentsListDialog, int kind) {
        this.kind = kind;
        this.dialog = commentsListDialog;
    }
}
