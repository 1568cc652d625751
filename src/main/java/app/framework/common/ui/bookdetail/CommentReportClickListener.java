/*
 * Handles a comment's report button by passing the book detail fragment, request code 665, null
 * and a DetailCommentReportAction for the comment id to BaseFragment.requireLoginFrom. The report
 * therefore goes through that login check rather than running directly. The fragment's highlight
 * guide, if present, is then dismissed and the click is tracked.
 */
package app.framework.common.ui.bookdetail;

import android.view.View;

import app.framework.common.BaseFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.highlight.HighlightGuide;

public final class CommentReportClickListener implements View.OnClickListener {
    public final BookDetailFragment fragment;
    public final int commentId;

    @Override
    public final void onClick(View view) {
        BookDetailFragment bookDetailFragment = this.fragment;
        int commentId = this.commentId;
        BaseFragment.requireLoginFrom(bookDetailFragment, 665, null, new DetailCommentReportAction(bookDetailFragment, commentId));
        HighlightGuide highlightGuide = bookDetailFragment.tipsHighlight;
        if (highlightGuide != null) {
            highlightGuide.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CommentReportClickListener(BookDetailFragment bookDetailFragment, int commentId) {
        this.fragment = bookDetailFragment;
        this.commentId = commentId;
    }
}
