package app.framework.common.ui.bookdetail;

import app.ui.binding.ChapterContentBinding;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import resource.Resource;

import app.support.NullChecks;

/**
 * Kind 0 closes the dialog. Any other kind re-enables the edit controls after a submit result.
 */
public final class CommentDialogConsumer implements Consumer {
    public final int kind;
    public final CommentDialogFragment fragment;

    public CommentDialogConsumer(CommentDialogFragment commentDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = commentDialogFragment;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                CommentDialogFragment commentDialogFragment = this.fragment;
                Unit unit = (Unit) obj;
                CommentDialogFragment.Companion companion = CommentDialogFragment.Companion;
                NullChecks.requireNotNullParam(commentDialogFragment, "this$0");
                // Closes on any Unit emission; the value itself is not used.
                commentDialogFragment.dismiss();
                return;
            default:
                CommentDialogFragment commentDialogFragment2 = this.fragment;
                Resource resource = (Resource) obj;
                CommentDialogFragment.Companion companion2 = CommentDialogFragment.Companion;
                NullChecks.requireNotNullParam(commentDialogFragment2, "this$0");
                ChapterContentBinding commentEditBinding = commentDialogFragment2.mBinding;
                if(commentEditBinding == null) {
                    NullChecks.throwUninitialized("mBinding");
                    throw null;
                }
                // Both controls are re-enabled whatever the resource state, so a failed submit can
                // be retried.
                commentEditBinding.commentEditSubmit.setEnabled(true);
                ChapterContentBinding commentEditBinding2 = commentDialogFragment2.mBinding;
                if(commentEditBinding2 != null) {
                    commentEditBinding2.commentEditInput.setEnabled(true);
                    return;
                } else {
                    NullChecks.throwUninitialized("mBinding");
                    throw null;
                }
        }
    }
}
