/*
 * Handles two comment events for the float fragment. Kind 0 ignores the Resource it receives and
 * resets the input form: it re-enables the post button, clears the text and refreshes the list.
 * Any other kind takes a Pair of adapter position and Comment, marks the comment as expanded and
 * rebinds that row with payload 1.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.text.Editable;

import app.support.NullChecks;

import app.ui.binding.CommentFloatBinding;

import androidx.viewbinding.ViewBinding;

import comment.Comment;

import resource.Resource;

import kotlin.Pair;

import io.reactivex.functions.Consumer;

public final class CommentSubmitConsumer implements Consumer {

    private final int kind;

    private final CommentFloatFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                // The resource's state is never checked, so the reset runs for every emission.
                Resource resource = (Resource) obj;
                CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                ViewBinding viewBinding = fragment.binding;
                NullChecks.requireNonNull(viewBinding);
                ((CommentFloatBinding) viewBinding).commentPost.setEnabled(true);
                ViewBinding viewBinding2 = fragment.binding;
                NullChecks.requireNonNull(viewBinding2);
                Editable text = ((CommentFloatBinding) viewBinding2).commentEdit.getText();
                if (text != null) {
                    text.clear();
                }
                fragment.getViewModel().refresh();
                return;
            }
            default: {
                Pair pair = (Pair) obj;
                CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                int intValue = ((Number) pair.component1()).intValue();
                ((Comment) pair.component2()).expanded = true;
                // Payload 1 asks for a partial rebind of just that row.
                fragment.getCommentsAdapter().notifyItemChanged(intValue, 1);
                return;
            }
        }
    }

    public CommentSubmitConsumer(CommentFloatFragment commentFloatFragment, int kind) {
        this.kind = kind;
        this.fragment = commentFloatFragment;
    }
}
