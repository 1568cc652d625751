/*
 * Handles two comment-page jobs, chosen by mode. Mode 0 passes the emitted Book to the fragment's
 * setRefreshSignal. Any other mode ignores the value, marks the sort arrow as selected, and builds
 * and shows a HighlightGuide popup. SortPopupProvider supplies that popup's content, and
 * SortResetAction runs when it is dismissed. The guide is stored in sortPopup, where
 * SortPopupClickListener later dismisses it.
 */
package app.framework.common.ui.comment;

import app.ui.binding.BookCommentBinding;

import io.reactivex.functions.Consumer;

import group.deny.highlight.HighlightGuide;
import group.deny.highlight.HighlightImpl;

import java.util.Objects;

import app.book.model.Book;

import app.support.NullChecks;

public final class SortResultConsumer
implements Consumer {
    // 0: stores the loaded book, otherwise: opens the sort popup
    public final int mode;
    public final CommentFragment fragment;

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0: {
                CommentFragment commentFragment = this.fragment;
                Book book = (Book)object;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                commentFragment.setRefreshSignal(book);
                return;
            }
            default: {
                CommentFragment commentFragment = this.fragment;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                Object binding = commentFragment.binding;
                NullChecks.requireNonNull(binding);
                ((BookCommentBinding)binding).rightSelectIc.setSelected(true);
                HighlightGuide guide = new HighlightGuide(commentFragment);
                // The guide is given a transparent backdrop and back-press interception before its
                // content provider is set.
                guide.setTransparentBackground();
                guide.interceptBackPressed();
                guide.setHighlightParameter(new SortPopupProvider(commentFragment));
                SortResetAction dismissCallback = new SortResetAction(commentFragment);
                HighlightImpl impl = guide.impl;
                // The dismiss callback is written directly into the guide's impl, which must
                // exist; Objects.requireNonNull throws NullPointerException otherwise.
                Objects.requireNonNull(impl);
                impl.onDismissCallback = dismissCallback;
                // The guide is stored before show so the option click listener can dismiss it;
                // each later opening replaces the field with a new guide.
                commentFragment.sortPopup = guide;
                guide.show();
                return;
            }
        }
    }

    public SortResultConsumer(CommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
