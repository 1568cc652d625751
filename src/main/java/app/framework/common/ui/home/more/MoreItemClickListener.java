/*
 * One click handler shared by three list item views and chosen by clickType. It casts layout to
 * BookMoreListItem, BookRankingNewItem or SearchResultItem and passes name to that view's click
 * callback. The search result branch also sends the book's section id as a string. After any
 * branch, the click is reported to the SensorsData auto-track helper.
 */
package app.framework.common.ui.home.more;

import android.view.View;
import android.widget.FrameLayout;

import app.framework.common.ui.ranking.epoxy_models.BookRankingNewItem;
import app.framework.common.ui.search.result.SearchResultItem;

import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * 列表点击
 * */
public final class MoreItemClickListener implements View.OnClickListener{

    public final int clickType;   //0：BookMoreListItem  1：BookRankingNewItem  其他：SearchResultItem
    public final FrameLayout layout;
    public final String name;

    /**
     * clickType must match the real class of layout; for example, clickType 0 with a
     * SearchResultItem throws ClassCastException when clicked.
     */
    public MoreItemClickListener(FrameLayout layout, String name, int clickType) {
        super();
        this.clickType = clickType;
        this.layout = layout;
        this.name = name;
    }

    @Override
    public void onClick(View view) {

        switch(this.clickType){
            case 0:
                BookMoreListItem bookMoreListItem = ((BookMoreListItem) layout);
                String name0 = name;
                NullChecks.checkNotNullParameter(bookMoreListItem, "this$0");
                NullChecks.checkNotNullParameter(name0, "$name");
                // The callback is read at click time, so it is whatever the model's bind last set;
                // after unbind has cleared it, nothing runs.
                Function1<? super String, Unit> mFlItemClick = bookMoreListItem.mFlItemClick;
                if (mFlItemClick != null) {
                    mFlItemClick.invoke(name0);
                }
                break;
            case 1:
                BookRankingNewItem bookRankingNewItem = ((BookRankingNewItem) layout);
                String name1 = name;
                NullChecks.checkNotNullParameter(bookRankingNewItem, "this$0");
                NullChecks.checkNotNullParameter(name1, "$name");
                Function1<? super String, Unit> callback = bookRankingNewItem.mFlItemClick;
                if (callback != null) {
                    callback.invoke(name1);
                }
                break;
            default:
                // Any clickType other than 0 or 1 lands here, for example 2 or -1.
                SearchResultItem searchResultItem = ((SearchResultItem) layout);
                String name2 = name;
                NullChecks.checkNotNullParameter(searchResultItem, "this$0");
                NullChecks.checkNotNullParameter(name2, "$name");
                Function2<? super String, ? super String, Unit> function2 = searchResultItem.flItemClick;
                if (function2 != null) {
                    function2.invoke(name2, String.valueOf(searchResultItem.getBook().getSectionId()));
                }
                break;
        }

        // Runs after the callback, so if a callback throws, the click is not tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
