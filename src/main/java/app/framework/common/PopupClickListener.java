/*
 * Serves two popup click handlers from one class, chosen by kind: 0 opens the link of an
 * action-dialog button, and any other kind applies a ranking filter choice. The three object slots
 * hold different types for each kind and are cast in onClick, so the constructor arguments must
 * come in the matching order. For kind 0 that is the fragment, the action detail and the dialog;
 * otherwise it is the popup's LinearLayout, the selection list and the ranking fragment. Each
 * click is reported to the analytics tracker after its handler.
 */
package app.framework.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import app.framework.common.ui.login.LoginActivity;
import app.framework.common.ui.ranking.RankingController;
import app.framework.common.ui.ranking.RankingFragment;
import app.framework.common.view.actiondialog.ActionDialogView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.elritix.domain.model.RankingSelect;
import com.elritix.domain.model.RankingTab;

import group.deny.highlight.HighlightGuide;

import java.util.Iterator;
import java.util.List;


import app.book.model.RankingTitle;
import app.navigation.UrlRouter;
import app.support.NullChecks;
import app.useraction.model.UserActionPopActionDetail;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * What first, second and third hold depends on kind; see the casts in onClick.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public PopupClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Opens the detail's action URL with source "popup". If openUrl returns false, LoginActivity
     * starts instead and the dialog stays up; if it returns true, the dialog is dismissed.
     */
    private static void onActionClick(ActionDialogDelegateFragment actionDialogDelegateFragment,
                                      UserActionPopActionDetail userActionPopActionDetail, ActionDialogView actionDialogView,
                                      View view) {
        NullChecks.requireNotNullParam(actionDialogDelegateFragment, "this$0");
        NullChecks.requireNotNullParam(userActionPopActionDetail, "$detail");
        UrlRouter router = new UrlRouter();
        Context context = actionDialogDelegateFragment.requireContext();
        NullChecks.requireNotNullNamed(context, "requireContext()");
        if (!router.openUrl(context, userActionPopActionDetail.getAction(), "popup", "0")) {
            LoginActivity.launcher.start(actionDialogDelegateFragment.requireContext());
        } else {
            actionDialogView.dismiss();
        }
    }

    /**
     * Walks the popup's child views in order, treating each one as a TextView. The clicked child
     * selects that ranking filter if its index is within the list, every child gets the selected
     * or unselected color, and the popup window is dismissed.
     */
    private static void onRankingClick(LinearLayout linearLayout, List list,
                                       RankingFragment rankingFragment, View view) {
        NullChecks.requireNotNullParam(list, "$list");
        NullChecks.requireNotNullParam(rankingFragment, "this$0");
        NullChecks.requireNotNullNamed(linearLayout, "popListView");
        int i = 0;
        Iterator<View> iterator = ViewGroupKt.getChildren(linearLayout).iterator();
        while (iterator.hasNext()) {
            View view2 = iterator.next();
            int i2 = i + 1;
            // i can only go negative through int overflow, and that case throws.
            if (i >= 0) {
                TextView textView = (TextView) view2;
                // Example: with three children and a two-entry list, clicking the third child
                // (index 2) fails i < list.size(), so the selection stays the same, though the
                // colors are still updated.
                if (NullChecks.equalsNullSafe(view, textView) && i < list.size()) {
                    rankingFragment.setSelectIndex(i);
                    RankingController rankingController = rankingFragment.getMController();
                    if (rankingController != null) {
                        // The right-hand title uses the current tab's rank type title, plus the
                        // selected entry's title only when the list has more than one entry; a
                        // single-entry list gets an empty second title.
                        rankingController.setRightTitleView(new RankingTitle(((RankingTab) rankingFragment.getTabAdapter().getData().get(rankingFragment.getTabIndex())).getRankTypeTitle(), list.size() > 1 ? ((RankingSelect) list.get(rankingFragment.getSelectIndex())).getRankTitle() : "", false));
                        rankingFragment.loadData(1);
                    } else {
                        // If mController is unset, this throws instead of skipping the update.
                        NullChecks.throwUninitialized("mController");
                        throw null;
                    }
                }
                textView.setTextColor(rankingFragment.getItemTextColor(NullChecks.equalsNullSafe(view, textView)));
                HighlightGuide highlightGuide = rankingFragment.getMPopWindow();
                if (highlightGuide != null) {
                    highlightGuide.dismiss();
                    // i advances only here, which keeps the index in step with the child position.
                    i = i2;
                } else {
                    NullChecks.throwUninitialized("mPopWindow");
                    throw null;
                }
            } else {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                onActionClick((ActionDialogDelegateFragment) this.first, (UserActionPopActionDetail) this.second, (ActionDialogView) this.third, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                onRankingClick((LinearLayout) this.first, (List) this.second, (RankingFragment) this.third, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
