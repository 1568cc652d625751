/*
 * Handles a click on one of the options inside the comment sort popup. It walks the popup's child
 * TextViews with a running index. If the clicked child's index lies within the options list, it
 * sets the fragment's sort type, updates the sort label, sets hasMore and sends the type to the
 * view model. Each child is then recoloured as selected or not, the sort popup is dismissed, and
 * finally the click is tracked.
 */
package app.framework.common.ui.comment;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import app.ui.binding.BookCommentBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import group.deny.highlight.HighlightGuide;

import java.util.Iterator;
import java.util.List;

import app.support.NullChecks;

public final class SortPopupClickListener
implements View.OnClickListener {
    public final LinearLayout popListView;
    /**
     * Only the list's size is used: it bounds which child indexes may change the sort.
     */
    public final List options;
    public final CommentFragment fragment;
    /**
     * Supplies the resources for the sort label text.
     */
    public final LinearLayout anchorView;

    @Override
    public final void onClick(View view) {
        LinearLayout popListView = this.popListView;
        List options = this.options;
        CommentFragment commentFragment = this.fragment;
        View anchorView = this.anchorView;
        CommentFragment.Companion companion = CommentFragment.Companion;
        NullChecks.requireNotNullParam(options, "$list");
        NullChecks.requireNotNullParam(commentFragment, "this$0");
        NullChecks.requireNotNullParam(anchorView, "$this_apply");
        NullChecks.requireNotNullNamed(popListView, "popListView");
        // Children are visited in layout order, so the index matches each option's position in the
        // popup.
        Iterator<View> iterator = ViewGroupKt.getChildren(popListView).iterator();
        int index = 0;
        while (true) {
            Iterator<View> childIterator = iterator;
            if (!childIterator.hasNext()) {
                break;
            }
            Object child = childIterator.next();
            int nextIndex = index + 1;
            // This stops the index from wrapping past Integer.MAX_VALUE; throwIndexOverflow does
            // not return.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TextView option = (TextView)(View)child;
            // A click on a child beyond the options list still recolours the children but changes
            // no sort; the clicked view is matched against each child with equalsNullSafe.
            if (NullChecks.equalsNullSafe(view, option) && index < options.size()) {
                // The first option sorts by likes, the others by latest
                commentFragment.sortType = index == 0 ? 1 : 0;
                Object binding = commentFragment.binding;
                NullChecks.requireNonNull(binding);
                TextView rightSelect = ((BookCommentBinding)binding).rightSelect;
                Resources resources;
                int textRes;
                // With index 0 the stored type is 1 and the liked text is shown; with index 2, for
                // example, the type is 0 and the latest text is shown.
                if (commentFragment.sortType == 1) {
                    resources = anchorView.getResources();
                    textRes = R.string.comment_liked;
                } else {
                    resources = anchorView.getResources();
                    textRes = R.string.comment_latest;
                }
                rightSelect.setText(resources.getString(textRes));
                // hasMore is set before the view model call, so the result that follows replaces
                // the list and scrolls to the top.
                commentFragment.hasMore = true;
                commentFragment.getViewModel().setSortType(commentFragment.sortType);
            }
            // This runs for every child: the clicked child gets the selected colour and all the
            // others get the unselected one.
            option.setTextColor(commentFragment.getSortTextColor(NullChecks.equalsNullSafe(view, option)));
            HighlightGuide highlightPopup = commentFragment.sortPopup;
            // The popup must already have been created, or throwUninitialized throws. dismiss is
            // called once for each child visited.
            if (highlightPopup == null) {
                NullChecks.throwUninitialized("mPopWindow");
                throw null;
            }
            highlightPopup.dismiss();
            index = nextIndex;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SortPopupClickListener(LinearLayout popListView, List options, CommentFragment fragment, LinearLayout anchorView) {
        this.popListView = popListView;
        this.options = options;
        this.fragment = fragment;
        this.anchorView = anchorView;
    }
}
