/*
 * Click handler tied to a BookLikeItem and a tag name: on click it passes the name and the item's
 * book section id, as text, to the item's tag listener when one is set, then reports the click to
 * Sensors Data's view-click tracking.
 */
package app.framework.common.ui.home.epoxy_models;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class BookLikeClickListener implements View.OnClickListener {
    public final BookLikeItem item;
    public final String name;

    public BookLikeClickListener(BookLikeItem item, String name) {
        this.item = item;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        BookLikeItem bookLikeItem = this.item;
        String str = this.name;
        kotlin.jvm.functions.Function2 tagListener = bookLikeItem.tagListener;
        if (tagListener != null) {
            tagListener.invoke(str, String.valueOf(bookLikeItem.getBook().getSectionId()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
