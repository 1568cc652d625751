/*
 * Serves the comment float fragment in two roles. As an Rx Function it maps each Unit emission to
 * the trimmed text of the comment input, and as the adapter's load-more listener it asks the
 * fragment's view model for more comments.
 */
package app.framework.common.ui.reader.dialog.comment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.support.NullChecks;

import app.ui.binding.CommentFloatBinding;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;

import io.reactivex.functions.Function;

public final class CommentLoadMoreListener implements Function, BaseQuickAdapter.RequestLoadMoreListener {

    private final CommentFloatFragment fragment;

    @Override
    public final Object apply(Object obj) {
        CommentFloatFragment commentFloatFragment = this.fragment;
        Unit unit = (Unit) obj;
        CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
        NullChecks.requireNotNullParam(commentFloatFragment, "this$0");
        NullChecks.requireNotNullParam(unit, "it");
        // The binding must be non-null, so apply works only while the fragment's view exists.
        ViewBinding viewBinding = commentFloatFragment.binding;
        NullChecks.requireNonNull(viewBinding);
        // Leading and trailing whitespace is removed, so an input of "  hi " yields "hi".
        return kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((CommentFloatBinding) viewBinding).commentEdit.getText())).toString();
    }

    @Override
    public final void onLoadMoreRequested() {
        CommentFloatFragment commentFloatFragment = this.fragment;
        CommentFloatFragment.Companion companion = CommentFloatFragment.Companion;
        NullChecks.requireNotNullParam(commentFloatFragment, "this$0");
        // Paging state is kept in the view model; this call only triggers the next load.
        commentFloatFragment.getViewModel().loadComments();
    }

    public CommentLoadMoreListener(CommentFloatFragment commentFloatFragment) {
        this.fragment = commentFloatFragment;
    }
}
