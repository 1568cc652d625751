/*
 * Handles the action button on a comment in the book detail screen by comparing the comment's user
 * id with AppState.getCount(). On a match it offers deletion through a CommonTwoDialog whose
 * confirm callback is a DetailDeleteCommentAction for the comment id and list position. Otherwise
 * it shows a NormalDialog whose positive callback is a DetailBlockUserAction that also gets the
 * user id as a string. Either way, the fragment's highlight guide, if any, is then dismissed and
 * the click is tracked.
 */
package app.framework.common.ui.bookdetail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.framework.common.ui.dialog.NormalDialog;
import app.framework.common.ui.settings.CommonTwoDialog;
import app.state.AppState;
import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import group.deny.highlight.HighlightGuide;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * Author of the comment. It is compared on each click, so the dialog chosen follows the value
     * AppState.getCount() returns at click time.
     */
    public final int commentUserId;
    public final BookDetailFragment fragment;
    public final int commentId;
    /**
     * Position of the comment in the list, passed on with commentId to whichever action is built.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        int commentUserId = this.commentUserId;
        BookDetailFragment bookDetailFragment = this.fragment;
        int commentId = this.commentId;
        int position = this.position;
        // A matching user id gets the delete dialog, any other the block dialog.
        if (commentUserId == AppState.getCount()) {
            // The third text is empty and the fourth is the delete label. The dialog is shown in
            // the fragment's child manager under the tag DetailDeleteCommentDialog, so it belongs
            // to the fragment rather than the activity.
            CommonTwoDialog deleteDialog = CommonTwoDialog.Companion.newInstance(bookDetailFragment.getString(R.string.comment_delete_title),
                    bookDetailFragment.getString(R.string.comment_delete_desc), "", bookDetailFragment.getString(R.string.delete_cap), R.drawable.bg_stroke_605c64_20, 0, R.drawable.bg_btn_solid_theme_20, R.drawable.bg_dialog_add_to_library);
            deleteDialog.setOnConfirmCallback(new DetailDeleteCommentAction(bookDetailFragment, commentId, position));
            deleteDialog.show(bookDetailFragment.getChildFragmentManager(), "DetailDeleteCommentDialog");
        } else {
            // The user id is turned into a string because DetailBlockUserAction takes it in that
            // form.
            String valueOf = String.valueOf(commentUserId);
            String string2 = bookDetailFragment.getString(R.string.dialog_block_title);
            NullChecks.requireNotNullNamed(string2, "getString(R.string.dialog_block_title)");
            String string3 = bookDetailFragment.getString(R.string.dialog_block_desc);
            NullChecks.requireNotNullNamed(string3, "getString(R.string.dialog_block_desc)");
            String string4 = bookDetailFragment.getString(R.string.cancel_cap);
            String string5 = bookDetailFragment.getString(R.string.confirm_cap);
            NormalDialog normalDialog = new NormalDialog();
            // The texts travel in the arguments Bundle under the dia_ keys, while the positive
            // callback is set on a field after construction, outside the Bundle.
            Bundle bundle = new Bundle();
            bundle.putString("dia_title", string2);
            bundle.putString("dia_desc", string3);
            bundle.putString("dia_negative", string4);
            bundle.putString("dia_positive", string5);
            normalDialog.setArguments(bundle);
            normalDialog.onPositive = new DetailBlockUserAction(bookDetailFragment, commentId, position, valueOf);
            FragmentManager childFragmentManager = bookDetailFragment.getChildFragmentManager();
            NullChecks.requireNotNullNamed(childFragmentManager, "childFragmentManager");
            normalDialog.show(childFragmentManager, null);
        }
        // Runs after either dialog is shown, so opening the comment actions always closes the
        // guide.
        HighlightGuide highlightGuide = bookDetailFragment.tipsHighlight;
        if (highlightGuide != null) {
            highlightGuide.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CommentActionClickListener(int commentUserId, BookDetailFragment bookDetailFragment, int commentId, int position) {
        this.commentUserId = commentUserId;
        this.fragment = bookDetailFragment;
        this.commentId = commentId;
        this.position = position;
    }
}
