/*
 * Handles a click for four unrelated targets, chosen by mode, each cast from the captured
 * Fragment. Mode 0 asks for login on the comment page before running a report action and then
 * dismisses the more-tips popup. Mode 1 moves the discover page's pager to the captured position.
 * Mode 2 hands the click to the reader float fragment, and any other mode hands it to the comments
 * list dialog. A fragment of the wrong type for the mode throws ClassCastException.
 */
package app.framework.common.ui.comment;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.framework.common.BaseFragment;
import app.framework.common.ui.discover.DiscoverFragment;
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment;
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog;

import app.ui.binding.MainBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import group.deny.highlight.HighlightGuide;

import app.support.NullChecks;

public final class CommentToolClickListener
implements View.OnClickListener {
    // 0: comment report, 1: discover tab, 2: reader float fragment, otherwise: comments list dialog
    public final int mode;
    public final Fragment fragment;
    /**
     * In modes 0 and 2 and the default mode this is a comment position; in mode 1 it is a pager
     * page index.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CommentFragment commentFragment = (CommentFragment)this.fragment;
                int position = this.position;
                CommentFragment.Companion companion = CommentFragment.Companion;
                NullChecks.requireNotNullParam(commentFragment, "this$0");
                // requireLoginFrom receives request code 666 and a CommentReportAction for this
                // position. The popup is dismissed and the click tracked as soon as that call
                // returns.
                BaseFragment.requireLoginFrom(commentFragment, 666, null, new CommentReportAction(commentFragment, position));
                HighlightGuide moreTipsPopup = commentFragment.moreTipsPopup;
                if (moreTipsPopup != null) {
                    moreTipsPopup.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                BaseFragment discoverFragment = (DiscoverFragment)this.fragment;
                int position = this.position;
                NullChecks.requireNotNullParam(discoverFragment, "this$0");
                Object binding = discoverFragment.binding;
                NullChecks.requireNonNull(binding);
                // The current page is read first so the distance can be measured. For example,
                // moving from page 2 to 3 gives a distance of 1 and animates, while moving from 2
                // to 5 gives 3 and switches at once.
                int currentItem = ((MainBinding)binding).typePager.getCurrentItem();
                Object pagerBinding = discoverFragment.binding;
                NullChecks.requireNonNull(pagerBinding);
                // Only neighbouring pages scroll smoothly
                ((MainBinding)pagerBinding).typePager.setCurrentItem(position, Math.abs(currentItem - position) == 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                ((CommentFloatFragment)this.fragment).onReportClick(this.position, view);
                return;
            }
            default: {
                ((CommentsListDialog)this.fragment).onReportClick(this.position, view);
                return;
            }
        }
    }

    public CommentToolClickListener(Fragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }
}
