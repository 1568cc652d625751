/*
 * Handles a click on a comment's more action, with the target chosen by mode. Mode 1 forwards the
 * user id, positions and view to the reader float fragment; any mode other than 0 and 1 forwards
 * them to the comments list dialog. Mode 0 leaves the switch and runs the rest of onClick on a
 * CommentFragment. There it offers a delete confirmation when the comment's user id equals
 * AppState.getCount(), and a block confirmation otherwise. It then dismisses the fragment's
 * more-tips popup and tracks the click.
 */
package app.framework.common.ui.comment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.framework.common.ui.dialog.NormalDialog;
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment;
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog;
import app.framework.common.ui.settings.CommonTwoDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import group.deny.highlight.HighlightGuide;

import app.state.AppState;
import app.support.NullChecks;

public final class CommentActionClickListener
implements View.OnClickListener {
    // 0: comment page, 1: reader float fragment, otherwise: comments list dialog
    public final int mode;
    /**
     * In mode 0 this is compared with AppState.getCount(), and it is turned into the blocked user
     * id string when the block path is taken.
     */
    public final int commentUserId;
    public final Fragment fragment;
    /**
     * The position and sub-position are passed unchanged to the delete or block action, or to the
     * other fragments' handlers.
     */
    public final int position;
    public final int subPosition;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // This case is listed first but is still matched only by modes other than 0 and 1,
            // because a switch matches by value, not by the order of its cases.
            default: {
                ((CommentsListDialog)this.fragment).onMoreClick(this.commentUserId, this.position, this.subPosition, view);
                return;
            }
            case 1: {
                ((CommentFloatFragment)this.fragment).onMoreActionClick(this.commentUserId, this.position, this.subPosition, view);
                return;
            }
            // Case 0 has no body and no break, so control falls out of the switch into the code
            // below. Only this mode reaches that code, because the other cases return.
            case 0: 
        }
        int userId = this.commentUserId;
        CommentFragment commentFragment = (CommentFragment)this.fragment;
        int position = this.position;
        int subPosition = this.subPosition;
        CommentFragment.Companion companion = CommentFragment.Companion;
        NullChecks.requireNotNullParam(commentFragment, "this$0");
        // The own comment can be deleted, anyone else's author can be blocked
        if (userId == AppState.getCount()) {
            CommonTwoDialog.Companion factory = CommonTwoDialog.Companion;
            // On confirmation the dialog runs DeleteCommentAction with the captured positions. The
            // dialog is shown in the child fragment manager under a fixed tag, so it belongs to
            // this fragment.
            CommonTwoDialog deleteDialog = factory.newInstance(commentFragment.getString(R.string.comment_delete_title), commentFragment.getString(R.string.comment_delete_desc), null, commentFragment.getString(R.string.delete_cap), R.drawable.bg_stroke_605c64_20, 0, R.drawable.bg_btn_solid_theme_20, R.drawable.bg_dialog_add_to_library);
            deleteDialog.setOnConfirmCallback(new DeleteCommentAction(commentFragment, position, subPosition));
            deleteDialog.show(commentFragment.getChildFragmentManager(), "DetailDeleteCommentDialog");
        } else {
            // The numeric id is turned into a String once, here, for BlockUserAction.
            String blockedUserId = String.valueOf(userId);
            String title = commentFragment.getString(R.string.dialog_block_title);
            NullChecks.requireNotNullNamed(title, "getString(R.string.dialog_block_title)");
            String desc = commentFragment.getString(R.string.dialog_block_desc);
            NullChecks.requireNotNullNamed(desc, "getString(R.string.dialog_block_desc)");
            String negative = commentFragment.getString(R.string.cancel_cap);
            String positive = commentFragment.getString(R.string.confirm_cap);
            NormalDialog blockDialog = new NormalDialog();
            // The four texts are handed to the dialog as arguments under fixed keys, and they must
            // be set before the dialog is shown.
            Bundle bundle = new Bundle();
            bundle.putString("dia_title", title);
            bundle.putString("dia_desc", desc);
            bundle.putString("dia_negative", negative);
            bundle.putString("dia_positive", positive);
            blockDialog.setArguments(bundle);
            // The positive button runs BlockUserAction with both positions and the string user id;
            // no action is attached to the negative button here.
            blockDialog.onPositive = new BlockUserAction(commentFragment, position, subPosition, blockedUserId);
            FragmentManager childFragmentManager = commentFragment.getChildFragmentManager();
            NullChecks.requireNotNullNamed(childFragmentManager, "childFragmentManager");
            // This dialog is shown with a null tag, unlike the delete dialog's fixed tag.
            blockDialog.show(childFragmentManager, null);
        }
        // The popup may never have been created, so it is dismissed only when present, whichever
        // dialog was opened.
        HighlightGuide moreTipsPopup = commentFragment.moreTipsPopup;
        if (moreTipsPopup != null) {
            moreTipsPopup.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CommentActionClickListener(int commentUserId, Fragment fragment, int position, int subPosition, int mode) {
        this.mode = mode;
        this.commentUserId = commentUserId;
        this.fragment = fragment;
        this.position = position;
        this.subPosition = subPosition;
    }
}
